package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.model.CuratedContentItem;
import com.cydanix.api.model.CuratedContentType;
import com.cydanix.api.request.PageRequest;
import com.cydanix.library.R;
import com.cydanix.library.ponto.PontoProtocol;
import com.cydanix.library.util.HeroHtmlAdapter;
import com.cydanix.library.util.IntentActions;
import com.cydanix.library.view.DimmerSwitchWebView;
import com.cydanix.library.view.HeroImageView;
import com.cydanix.library.view.utils.SnippetActionModeCallback;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.Launcher;
import com.cydanix.standin.StandInTestBase;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * The article screen started by the article intent or a tap on the home screen, against the
 * stand-in: what it shows, its menu (sections, related pages, display options, share), the shared
 * selection and the page's links.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreenTest extends StandInTestBase {

    /**
     * The wiki's address that each article intent carries and that shared links start with.
     */
    private static final String DOMAIN = "http://spongebob.cydanix.com";
    private static final String ARTICLE = "SpongeBob SquarePants";

    @Test
    public void theArticleIntentShowsTitleHeroAndTheArticleHtml() throws Exception {
        ArticleActivity activity = open(ARTICLE);

        assertEquals(ARTICLE, toolbar(activity).getTitle().toString());
        HeroImageView hero = (HeroImageView) activity.findViewById(R.id.hero_image_window);
        assertTrue(hero.hasHeroImage());
        assertEquals(View.VISIBLE, hero.getVisibility());
        String html = new PageRequest(DOMAIN).page(ARTICLE).call().getHtml();
        String expected = new HeroHtmlAdapter(activity.getResources())
                .processHtml(html, "SpongeBob.png", true, activity.getFilesDir().getAbsolutePath());
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView(activity)).getLastLoadDataWithBaseURL();
        assertEquals(expected, loaded.data);
        // The adapted page begins with a div of set height and keeps the page's article id.
        assertTrue(loaded.data.startsWith("<div style=\"height:"));
        assertTrue(loaded.data.contains("wgArticleId=11"));
    }

    @Test
    public void aTapOnAnArticleTileOfTheHomeScreenOpensIt() throws Exception {
        HomeWikiActivity home = Launcher.launch().get();
        // Waits until the home screen has loaded, then taps the first tile whose tag is an article
        // item.
        Launcher.idleUntil("home screen", () -> Launcher.isLoaded(home));
        ViewGroup tiles = (ViewGroup) home.findViewById(R.id.curated_recycler_view);
        View tile = null;
        for (int i = 0; i < tiles.getChildCount() && tile == null; i++) {
            Object item = tiles.getChildAt(i).getTag();
            if (item instanceof CuratedContentItem && ((CuratedContentItem) item).getType() == CuratedContentType.ARTICLE) {
                tile = tiles.getChildAt(i);
            }
        }
        tile.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The tap starts an intent that resolves to the article screen for that tile's article.
        assertArticleIntent(intent, "Help Wanted");

        ArticleActivity activity = open(intent);
        assertEquals("Help Wanted", toolbar(activity).getTitle().toString());
        assertTrue(shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data.contains("wgArticleId=18"));
    }

    @Test
    public void sectionsFromThePageJumpAndRelatedPagesLinksAndTheBrowserOpenArticles() {
        // A browser activity that takes http view intents, so the open-in-browser action has
        // something to resolve to.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        ArticleActivity activity = open(ARTICLE);
        DimmerSwitchWebView webView = webView(activity);
        // The object the screen registered under the name Ponto; calling it plays the part of the
        // page's script.
        PontoProtocol bridge = (PontoProtocol) shadowOf(webView).getJavascriptInterface("Ponto");
        Menu menu = toolbar(activity).getMenu();
        // Item 5, the sections, stays hidden until the page sends its table of contents.
        assertFalse(menu.findItem(5).isVisible());
        // Item 4 opens the article in a browser through a chooser; the inner intent resolves to
        // the registered browser and points to the article's address.
        menu.performIdentifierAction(4, 0);
        Intent inBrowser = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(browser, inBrowser.getComponent());
        assertTrue(inBrowser.getDataString().startsWith(DOMAIN + "/SpongeBob"));

        // The page reports two sections; once the looper has run, item 5 shows and lists them in
        // order, and picking the second loads a script that looks up the element with id Friends.
        bridge.request("1", "Article", "data", "{\"toc\":[{\"id\":\"Personality\",\"name\":\"Personality\"},"
                + "{\"id\":\"Friends\",\"name\":\"Friends\"}]}", "t");
        shadowOf(Looper.getMainLooper()).idle();
        menu = toolbar(activity).getMenu();
        assertTrue(menu.findItem(5).isVisible());
        menu.performIdentifierAction(5, 0);
        ListView sections = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(2, sections.getAdapter().getCount());
        assertEquals("Friends", ((TextView) sections.getAdapter().getView(1, null, sections).findViewById(R.id.title)).getText().toString());
        shadowOf(sections).performItemClick(1);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("getElementById(\"Friends\")"));

        assertTrue(menu.findItem(6).isVisible());
        menu.performIdentifierAction(6, 0);
        Dialog related = ShadowDialog.getLatestDialog();
        ListView pages = (ListView) related.findViewById(R.id.listview);
        assertEquals(5, pages.getAdapter().getCount());
        shadowOf(pages).performItemClick(0);
        assertArticleIntent(shadowOf(activity).getNextStartedActivity(), "Patrick Star");
        assertFalse(related.isShowing());

        // Link taps from the page: namespace 0 starts an article, while namespace 14 starts a
        // screen with the category name and domain as extras.
        bridge.request("2", "Linker", "goto", "{\"title\":\"Krusty Krab\",\"ns\":0}", "t");
        assertArticleIntent(shadowOf(activity).getNextStartedActivity(), "Krusty Krab");
        bridge.request("3", "Linker", "goto", "{\"title\":\"Characters\",\"ns\":14}", "t");
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals("Characters", category.getStringExtra("category"));
        assertEquals(DOMAIN, category.getStringExtra("domain"));
    }

    @Test
    public void displayOptionsPreviewOnTheArticleUntilBackAndOnSetStayForTheNextOne() {
        ArticleActivity activity = open(ARTICLE);
        DimmerSwitchWebView webView = webView(activity);
        // The display script of the freshly opened article, holding the defaults: 100 % size,
        // sans-serif and left alignment.
        String saved = shadowOf(webView).getLastLoadedUrl();
        assertTrue(saved.contains("s.fontSize='100%';s.fontFamily='sans-serif';s.textAlign='left'"));

        // Item 3 opens the display options; each size step adds 10 %, so two steps give 120 %, and
        // each change is previewed by loading a new script.
        toolbar(activity).getMenu().performIdentifierAction(3, 0);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.font_size_up).performClick();
        options.findViewById(R.id.font_size_up).performClick();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("s.fontSize='120%'"));
        options.findViewById(R.id.font_alignment_toggle).performClick();
        // Back closes the dialog and reloads the script the article had before; no option is
        // written to preferences.
        options.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(options.isShowing());
        assertEquals(saved, shadowOf(webView).getLastLoadedUrl());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertFalse(preferences.contains("article_font_size") || preferences.contains("article_alignment_toggled"));

        // This time one size step (110 %), the skin, the font type and the alignment are changed
        // and set; the applied script then also sets the light font colour.
        toolbar(activity).getMenu().performIdentifierAction(3, 0);
        options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.font_size_up).performClick();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("s.fontSize='110%'"));
        options.findViewById(R.id.skin_toggle_mode).performClick();
        options.findViewById(R.id.font_type_toggle).performClick();
        options.findViewById(R.id.font_alignment_toggle).performClick();
        options.findViewById(R.id.set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(options.isShowing());
        // The colour as six hex digits with the alpha masked off, the way the script writes it.
        String light = String.format("#%06X", 0xFFFFFF & activity.getResources().getColor(R.color.light_general_font));
        String applied = "s.fontSize='110%';s.fontFamily='serif';s.textAlign='justify';s.color='" + light + "'";
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains(applied));

        // A second article opens with the stored options already applied.
        ArticleActivity next = open("Patrick Star");
        assertTrue(shadowOf(webView(next)).getLastLoadedUrl().contains(applied));
    }

    @Test
    @Config(shadows = ArticleScreenTest.MediaScanner.class)
    public void shareSendsTheArticleAndTheSelectionAsTextImageCopyOrSearch() {
        ArticleActivity activity = open(ARTICLE);
        View snippetView = activity.findViewById(R.id.share_snippet);

        // Item 2 shows the share bar; sharing as text sends the title first, an excerpt, and the
        // article's address last.
        toolbar(activity).getMenu().performIdentifierAction(2, 0);
        assertEquals(View.VISIBLE, snippetView.getVisibility());
        activity.findViewById(R.id.share_text_button).performClick();
        String text = sharedText(shadowOf(activity).getNextStartedActivity());
        assertTrue(text.startsWith(ARTICLE));
        assertTrue(text.contains("is a sea sponge who lives in a pineapple"));
        assertTrue(text.endsWith(DOMAIN + "/wiki/SpongeBob_SquarePants"));

        // The selection callback the screen registered under SnippetSharing; sharing a selected
        // text shows the share bar again.
        SnippetActionModeCallback selection = (SnippetActionModeCallback) shadowOf(webView(activity)).getJavascriptInterface("SnippetSharing");
        selection.performActionOn("works as a fry cook", R.id.action_share);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, snippetView.getVisibility());
        activity.findViewById(R.id.share_image_button).performClick();
        Intent chooser = null;
        // The image is made off the main thread, so the looper and the started intents are polled
        // until the chooser comes or 20 s have passed.
        for (long end = deadline(); chooser == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
            sleep();
        }
        // The image goes out as a PNG file whose name ends in digits, is not empty, and comes with
        // the article's address as text.
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", image.getType());
        File png = new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(png.getName().matches("wikiaShareImage\\d+\\.png"));
        assertTrue(png.length() > 0);
        assertTrue(image.getStringExtra(Intent.EXTRA_TEXT).contains(DOMAIN + "/wiki/SpongeBob_SquarePants"));

        // Copy puts the selection on the clipboard; search starts a web search with the selection
        // as its query.
        selection.performActionOn("works as a fry cook", R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("works as a fry cook", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        selection.performActionOn("works as a fry cook", R.id.action_search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("works as a fry cook", search.getStringExtra("query"));
    }

    private static String sharedText(Intent chooser) {
        // Checks that the chooser wraps a send intent, and returns that intent's text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * The media scanner of the device: it answers each scanned file with a Uri of it.
     */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Stands in for the static scan: it completes at once on the calling thread, for the first
         * path only, with a file Uri of it, so the shared image gets its Uri with no real scanner.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Test
    public void aMissingArticleOrAServerDownShowTheErrorViewAndOfflineTheNoNetworkViewAndBothRetry() {
        // An unknown title ends on the server error view.
        ArticleActivity missing = open("No Such Page");
        assertEquals(R.id.server_error_container, displayed(missing).getId());

        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:1");
        ArticleActivity down = open(ARTICLE);
        View serverError = down.findViewById(R.id.server_error_container);
        assertEquals(serverError, displayed(down));
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, sServer.baseUrl());
        serverError.performClick();
        waitForPage(down);
        assertEquals(webView(down), displayed(down));

        // With no active network the screen shows the no-network view, and a tap leaves it there;
        // once online, a tap loads the page.
        setOnline(false);
        ArticleActivity offline = open(ARTICLE);
        View noNetwork = offline.findViewById(R.id.no_network);
        assertEquals(noNetwork, displayed(offline));
        noNetwork.performClick();
        assertEquals(noNetwork, displayed(offline));
        setOnline(true);
        noNetwork.performClick();
        waitForPage(offline);
        assertEquals(webView(offline), displayed(offline));
    }

    private static View displayed(ArticleActivity activity) {
        // The child the article animator shows now.
        return ((ViewAnimator) activity.findViewById(R.id.article_view_animator)).getCurrentView();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online sets a connected Wi-Fi network; offline sets the active network to null.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void assertArticleIntent(Intent intent, String title) {
        Application app = RuntimeEnvironment.getApplication();
        // The intent must resolve to the article screen through the package manager and carry the
        // title and domain extras.
        assertEquals(ArticleActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(title, intent.getStringExtra("articleTitle"));
        assertEquals(DOMAIN, intent.getStringExtra("domain"));
    }

    private ArticleActivity open(String title) {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the intent the app itself uses for an article, with the given title passed as
        // both title arguments.
        Intent intent = IntentActions.getArticleIntent(app, title, "SpongeBob Wiki", DOMAIN, title);
        assertArticleIntent(intent, title);
        return open(intent);
    }

    private ArticleActivity open(Intent intent) {
        // On a device the screen is up before any answer comes; here the requests wait for it.
        final CountDownLatch screenUp = new CountDownLatch(1);
        // Each request blocks on the latch until the screen is set up; an interrupt turns into an
        // IOException, as the chain expects.
        Interceptor waitForScreen = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    screenUp.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return chain.proceed(chain.request());
            }
        };
        // Added first in the shared client's chain, so no request reaches the network before the
        // latch opens.
        OkHttpClientSingleton.get().interceptors().add(0, waitForScreen);
        ArticleActivity activity;
        try {
            activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
            // Runs what setup posted while the requests are still held.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // In finally, so the latch opens and the interceptor leaves the shared client even if
            // setup throws; without this, later requests of other screens would block.
            screenUp.countDown();
            OkHttpClientSingleton.get().interceptors().remove(waitForScreen);
        }
        // Only now, with the answers free to come, does the test wait for the page.
        waitForPage(activity);
        return activity;
    }

    /**
     * Waits for the article's HTML or an error view, then lets the page report its load finished,
     * as the web engine does.
     */
    private static void waitForPage(ArticleActivity activity) {
        ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.article_view_animator);
        DimmerSwitchWebView webView = webView(activity);
        // Polls while the animator shows child 1 and no HTML has been loaded, up to the deadline;
        // it stops as soon as HTML arrives or another child, such as an error view, is shown.
        for (long end = deadline(); animator.getDisplayedChild() == 1 && shadowOf(webView).getLastLoadDataWithBaseURL() == null
                && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // The finish is reported only when HTML was loaded; after an error nothing more is done.
        if (shadowOf(webView).getLastLoadDataWithBaseURL() != null) {
            // The page has no engine here: it reports its load as finished.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static DimmerSwitchWebView webView(ArticleActivity activity) {
        return (DimmerSwitchWebView) activity.findViewById(R.id.article);
    }

    private static Toolbar toolbar(ArticleActivity activity) {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    /** Twenty seconds from now: the answers of the stand-in come on other threads. */
    private static long deadline() {
        // 20 s in nanoseconds, compared with System.nanoTime, which runs in real time, unlike the
        // looper's clock.
        return System.nanoTime() + 20_000_000_000L;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
