/*
 * Shows one wiki article in a web view under a hero image header, and lets the user share selected
 * text as text or as an image. When the view is created, the host activity supplies the wiki
 * domain and title. A Bolts chain then loads the page in the background, downloads and blurs the
 * hero image, and finally picks a layout with a hero image, a text-only layout or an error screen.
 * A ViewAnimator switches between content, progress, connection-error and server-error children.
 * The web view reports sections, menu refreshes, scroll state and link taps back through the
 * PontoCallback methods.
 */
package com.cydanix.library.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.Section;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.FileUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.ToolbarCallback;
import com.cydanix.library.TrackableComponent;
import com.cydanix.library.WikiDataProvider;
import com.cydanix.library.dialog.RelatedPagesDialog;
import com.cydanix.library.model.ArticlePage;
import com.cydanix.library.ponto.PontoCallback;
import com.cydanix.library.task.ArticleTask;
import com.cydanix.library.task.BlurHeroImageTask;
import com.cydanix.library.task.HeroImageTask;
import com.cydanix.library.task.StoreSharableBitmapTask;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.HeroHtmlAdapter;
import com.cydanix.library.util.IntentActions;
import com.cydanix.library.util.Utils;
import com.cydanix.library.view.DimmerSwitchWebView;
import com.cydanix.library.view.HeroImageView;
import com.cydanix.library.view.ShareSnippetView;
import com.cydanix.library.view.utils.SnippetActionModeCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be an ArticleActivity that also implements TrackableComponent,
 * WikiDataProvider and ToolbarCallback, because onAttach casts it to each of these types.
 */
public class ArticleFragment extends Fragment implements PontoCallback {

    /**
     * Request code for both share choosers; onActivityResult hides the snippet overlay for this
     * code whatever the result code is, so cancelling also closes it.
     */
    private static final int SHARE_REQUEST_CODE = 100;
    private static final int PARALLAX_DIVISOR = 10;

    /**
     * shareImage fills %1$s with the current time in milliseconds, so the value 1500 gives the
     * separator followed by "wikiaShareImage1500.png", and each share gets its own file name.
     */
    private static final String FILENAME_SNIPPET_IMAGE = File.separator + "wikiaShareImage%1$s.png";

    /**
     * setDisplayedChild selects children by position, so these values are indexes into the article
     * view animator's children.
     */
    private static final int VIEW_CONTENT = 0;
    private static final int VIEW_PROGRESS = 1;
    private static final int VIEW_CONNECTION_ERROR = 2;
    private static final int VIEW_SERVER_ERROR = 3;

    /**
     * Ids shared by onCreateOptionsMenu and onOptionsItemSelected; each must be distinct so the
     * switch dispatches to the right action.
     */
    private static final int MENU_SHARE = 2;
    private static final int MENU_DISPLAY_OPTIONS = 3;
    private static final int MENU_WEB_VIEW = 4;
    private static final int MENU_SECTIONS = 5;
    private static final int MENU_RELATED_PAGES = 6;

    String articleTitle;
    /**
     * May be null; when set, the web view is moved to this section after every finished page load.
     */
    private String sectionId;
    private String toolbarTitle;

    private TrackableComponent trackableComponent;
    private WikiDataProvider wikiDataProvider;
    private ToolbarCallback toolbarCallback;
    private String wikiDomain;
    private String wikiTitle;
    private HeroHtmlAdapter heroHtmlAdapter;

    /**
     * Host references set in onAttach and cleared in onDetach; callbacks that still run after
     * detach see null here.
     */
    ArticleActivity activity;
    View actionBarDropShadow;
    View heroImageCover;
    HeroImageView heroImageView;
    private View loadingOverlay;

    /**
     * Equals the top spacer plus the toolbar height (see setHeroImageSize); it sizes both the hero
     * view and the requested hero image.
     */
    int heroImageHeight;
    private int toolbarHeight;

    DimmerSwitchWebView webView;
    private ViewAnimator viewAnimator;

    ShareSnippetView shareSnippetView;

    /**
     * Starts empty so the Sections menu item stays hidden until onData delivers the web view's
     * list.
     */
    private List<Section> sections = new ArrayList<>();

    /**
     * The three bundle keys must match the ones onCreate reads back.
     */
    public static ArticleFragment newInstance(String articleTitle, String sectionId, String activityTitle) {
        Bundle bundle = new Bundle();
        ArticleFragment fragment = new ArticleFragment();
        bundle.putString("articleTitle", articleTitle);
        bundle.putString("sectionId", sectionId);
        bundle.putString("article_label", activityTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All four casts use the same activity; a host missing any of the interfaces throws
        // ClassCastException here.
        activity = (ArticleActivity) getActivity();
        trackableComponent = (TrackableComponent) getActivity();
        wikiDataProvider = (WikiDataProvider) getActivity();
        toolbarCallback = (ToolbarCallback) getActivity();
        heroHtmlAdapter = new HeroHtmlAdapter(getResources());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        trackableComponent = null;
        wikiDataProvider = null;
        toolbarCallback = null;
        heroHtmlAdapter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        articleTitle = args.getString("articleTitle");
        sectionId = args.getString("sectionId");
        toolbarTitle = args.getString("article_label");

        // Uses the activity stored in onAttach, which the framework calls before onCreate.
        toolbarHeight = Utils.getToolbarHeight(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_article, container, false);

        // bindViews must run first, because initWebView and setHeroImageSize use the fields it
        // fills.
        bindViews(view);
        initWebView();
        setHeroImageSize();

        // The cover sits below the toolbar, and the toolbar starts transparent; only a text-only
        // article later fades it to a solid colour, in fadeArticleElements.
        setTopMargin(heroImageCover, toolbarHeight);
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    @Override
    public void onMenuRefresh() {
        // Invalidation is posted to the UI thread, so this callback can be invoked from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handleMenuItem = true;
        switch (item.getItemId()) {
            case MENU_SHARE:
                showDefaultShareMenu();
                break;
            case MENU_DISPLAY_OPTIONS:
                webView.displayOptionsDialog(activity.getWindow(), articleTitle);
                break;
            case MENU_WEB_VIEW:
                openArticleInBrowser();
                break;
            case MENU_RELATED_PAGES:
                // The item is visible only when articlePage.hasRelatedPages() was true at the last
                // menu build.
                new RelatedPagesDialog(activity, wikiTitle, wikiDomain, articlePage.getRelatedPages()).show();
                break;
            case MENU_SECTIONS:
                webView.displaySectionsDialog(sections);
                break;
            default:
                handleMenuItem = super.onOptionsItemSelected(item);
        }

        return handleMenuItem;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read here, before loading starts, because ArticleTask and the link intents need
        // wikiDomain and wikiTitle.
        wikiDomain = wikiDataProvider.getWikiDomain();
        wikiTitle = wikiDataProvider.getWikiTitle();
        loadIfNetworkEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHARE_REQUEST_CODE) {
            shareSnippetView.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dimmer listener is removed before destroy so the web view no longer calls back into
        // this fragment.
        if (webView != null) {
            webView.setDimmerListener(null, 0);
            webView.destroy();
            webView = null;
        }
        if (heroImageView != null) {
            heroImageView.recycle();
        }
        if (shareSnippetView != null) {
            shareSnippetView.recycle();
            shareSnippetView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        addActionMenuItem(menu, MENU_SHARE, R.string.share, R.drawable.ic_share);
        addActionMenuItem(menu, MENU_DISPLAY_OPTIONS, R.string.display_options, R.drawable.ic_font_toggle);
        // The browser item is added only when the device can resolve a web intent.
        if (activity != null && Utils.isDeviceSupportsWebIntent(activity)) {
            addActionMenuItem(menu, MENU_WEB_VIEW, R.string.web_view, R.drawable.ic_web);
        }
        // Sections and Related pages are always added but stay hidden until data exists;
        // displayResults invalidates the menu after loading so this runs again.
        addMenuItem(menu, MENU_SECTIONS, R.string.sections, !sections.isEmpty());
        addMenuItem(menu, MENU_RELATED_PAGES, R.string.related_pages, articlePage.hasRelatedPages());
    }

    @Override
    public void onResume() {
        super.onResume();
        getToolbar().setTitle(toolbarTitle);
    }

    @Override
    public void onData(List<Section> sections) {
        // Replaces the list, and the next menu build shows the Sections item if the list is
        // non-empty.
        this.sections = sections;
    }

    @Override
    public void onScrollIgnore(final boolean ignore) {
        // The flag maps straight to visibility: true shows the toolbar and false makes it
        // invisible.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setToolbarVisibility(ignore);
            }
        });
    }

    @Override
    public void openArticle(String articleTitle) {
        // The underscore-free name is used for tracking and display, while the raw title is still
        // passed to the intent as the page to open.
        String articleName = StringUtils.replaceUnderscores(articleTitle);
        TrackerUtil.articleViewed(wikiDomain, articleName, trackableComponent.getTrackingName(), "link");
        startActivity(IntentActions.getArticleIntent(activity, articleTitle, wikiTitle, wikiDomain, articleName));
    }

    @Override
    public void openCategory(String categoryTitle) {
        String categoryName = StringUtils.replaceUnderscores(categoryTitle);
        TrackerUtil.categoryViewed(wikiDomain, categoryName, trackableComponent.getTrackingName());
        startActivity(IntentActions.getCategoryIntent(activity, categoryTitle, categoryName, wikiTitle, wikiDomain));
    }

    /**
     * Returns true only when it consumed the press by hiding a visible snippet overlay; false lets
     * the caller handle back normally.
     */
    public boolean onBackPressed() {
        boolean handled = true;

        if (shareSnippetView.getVisibility() == View.VISIBLE) {
            shareSnippetView.hide();
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Animates the toolbar's backgroundColor property from transparent to the action bar colour,
     * and ArgbEvaluator blends each colour channel over the given duration.
     */
    private void animateToolbar(long animationDuration) {
        int toolbarColor = getResources().getColor(R.color.actionbar_background);

        Toolbar toolbar = getToolbar();

        if (toolbar != null) {
            ObjectAnimator colorFade = ObjectAnimator.ofObject(toolbar, "backgroundColor", new ArgbEvaluator(),
                    Color.TRANSPARENT, toolbarColor);
            colorFade.setDuration(animationDuration);
            colorFade.start();
        }
    }

    /**
     * Each view is made visible first, because showLoadingSpinner left the web view and hero view
     * invisible; all views share one Animation instance.
     */
    private void animateViews(List<View> viewsToAnimate, Animation animation) {
        for (View view : viewsToAnimate) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }
    }

    private void addActionMenuItem(Menu menu, int id, int titleRes, int iconRes) {
        addActionMenuItem(menu, id, titleRes, iconRes, true);
    }

    /**
     * When the activity is gone, the item is still added but is left unstyled with its default
     * action flags.
     */
    private void addActionMenuItem(Menu menu, int id, int titleRes, int iconRes, boolean visible) {
        MenuItem item = menu.add(Menu.NONE, id, Menu.NONE, titleRes).setIcon(iconRes);
        if (item != null) {
            if (activity != null) {
                StyleUtils.setDrawableMask(activity, item.getIcon());
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
                item.setVisible(visible);
            }
        }
    }

    private void addMenuItem(Menu menu, int id, int titleRes, boolean visible) {
        MenuItem item = menu.add(Menu.NONE, id, Menu.NONE, titleRes);
        // SHOW_AS_ACTION_NEVER keeps these items in the overflow menu.
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_NEVER);
        item.setVisible(visible);
    }

    private void addSnippetListener() {
        // The deep link and chooser title are captured once, when the first page load finishes, so
        // later shares reuse these values.
        final String deepLink = articlePage.getDeepLink();
        final String chooserTitle = getChooserTitle();
        shareSnippetView.addSnippetViewListener(new ShareSnippetView.SnippetViewListener() {
            @Override
            public void onShareAsTextPressed(String snippet) {
                shareSnippetAsText(articleTitle, snippet, deepLink, chooserTitle);
            }

            @Override
            public void onShareAsImagePressed(Bitmap snippet) {
                shareSnippetAsImage(snippet, articleTitle, deepLink, chooserTitle);
            }

            @Override
            public void onOutsideSnippetPressed() {
                shareSnippetView.hide();
            }
        });
    }

    private void applyDimmerListener() {
        // Passes the top spacer height in pixels to the web view together with a listener that
        // shows or hides the toolbar when the web view asks.
        int topSpacerInPx = (int) getResources().getDimension(R.dimen.article_top_spacer);
        webView.setDimmerListener(new WebViewDimmerListener() {
            @Override
            public void displayToolbar(boolean display) {
                setToolbarVisibility(display);
            }
        }, topSpacerInPx);
    }

    private void bindViews(View view) {
        heroImageView = (HeroImageView) view.findViewById(R.id.hero_image_window);
        shareSnippetView = (ShareSnippetView) view.findViewById(R.id.share_snippet);
        actionBarDropShadow = view.findViewById(R.id.action_bar_dropshadow);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.article_view_animator);
        heroImageCover = view.findViewById(R.id.hero_image_cover);
        loadingOverlay = view.findViewById(R.id.gradient_overlay);
        webView = (DimmerSwitchWebView) view.findViewById(R.id.article);
        view.findViewById(R.id.no_network).setOnClickListener(errorClickListener);
        view.findViewById(R.id.server_error_container).setOnClickListener(errorClickListener);
    }

    /**
     * Returns null when RenderScript is unsupported or the page has no valid image, and the chain
     * then goes on without downloading a hero bitmap.
     */
    final Task<Bitmap> buildHeroImageTask(int width, int height) {
        if (Utils.isRenderScriptSupported() && articlePage.hasValidImage()) {
            return Task.call(new HeroImageTask(activity, articlePage.getHeroImageUrl(), width, height));
        }
        return null;
    }

    private void closeHeroImageWindow() {
        // Tells the adapter to leave out the spacer kept free for the hero image, then hides the
        // hero view so the text starts at the top.
        heroHtmlAdapter.ignoreHtmlSpacer();
        heroImageView.setVisibility(View.GONE);
    }

    private void commitHtml() {
        String articleHtml = articlePage.getHtml();
        String articleImage = articlePage.getImageFileName();
        String fileDir = activity.getFilesDir().getAbsolutePath();
        // The adapter gets the hero-image flag and the app files directory, then the result loads
        // with a null base URL as UTF-8 HTML.
        String postprocessedHtml = heroHtmlAdapter.processHtml(articleHtml, articleImage, hasHeroImage(), fileDir);
        webView.loadDataWithBaseURL(null, postprocessedHtml, "text/html", "utf-8", null);
    }

    /**
     * Shows the article only when HTML exists and the task carries no server error, choosing the
     * hero or text-only layout; anything else shows an error screen. The menu is rebuilt in every
     * case.
     */
    final void displayResults(Task task) {
        boolean error = BoltsUtils.hasServerError(task);
        if (articlePage.hasHtml() && !error) {
            if (hasHeroImage()) {
                showFullArticle();
            } else {
                showTextArticle();
            }
        } else {
            showError();
        }
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * While text selection is active, the toolbar hides, the cover moves to the top and the hero
     * image shifts up by the toolbar height (with a 56 px toolbar its margin becomes -56); ending
     * the selection restores 56 and 0.
     */
    final void enableActionModeOverlay(boolean enable) {
        setToolbarVisibility(!enable);
        setTopMargin(heroImageCover, enable ? 0 : toolbarHeight);
        setTopMargin(heroImageView, enable ? -toolbarHeight : 0);
    }

    /**
     * The web view always fades in; with a hero image the hero view fades in too, otherwise the
     * drop shadow appears and the toolbar fades to a solid colour. The loading overlay fades to
     * alpha 0 over the same duration.
     */
    private void fadeArticleElements() {
        final Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);

        long animationDuration = fadeIn.getDuration();
        List<View> viewsToAnimate = new ArrayList<>();
        viewsToAnimate.add(webView);

        if (hasHeroImage()) {
            viewsToAnimate.add(heroImageView);
        } else {
            viewsToAnimate.add(actionBarDropShadow);
            animateToolbar(animationDuration);
        }

        ObjectAnimator overlayFader = ObjectAnimator.ofFloat(loadingOverlay, "alpha", 0);
        overlayFader.setDuration(animationDuration);
        overlayFader.start();

        animateViews(viewsToAnimate, fadeIn);
    }

    private String getChooserTitle() {
        // Fills the share_article_title resource with the article title for the chooser heading.
        return String.format(getText(R.string.share_article_title).toString(), articleTitle);
    }

    private SnippetActionModeCallback getSnippetCallback() {
        SnippetActionModeCallback callback = new SnippetActionModeCallback(webView);
        callback.addShareSnippetHandler(new SnippetActionModeCallback.ShareSnippetHandler() {
            @Override
            public void onActionModeStarted() {
                enableActionModeOverlay(true);
            }

            @Override
            public void onActionModeEnded() {
                enableActionModeOverlay(false);
            }

            @Override
            public void onShareSnippet(final String snippet) {
                shareSnippet(snippet);
            }
        });
        return callback;
    }

    @Nullable
    private Toolbar getToolbar() {
        // Null after onDetach or when the host supplies no toolbar, so every caller checks for
        // null.
        return toolbarCallback != null ? toolbarCallback.getToolbar() : null;
    }

    private boolean hasHeroImage() {
        // False before bindViews has run or while the view holds no hero bitmap.
        return heroImageView != null && heroImageView.hasHeroImage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Text selection goes through the snippet action mode callback, which can start a share of
        // the selected text.
        webView.overrideActionModeCallback(getSnippetCallback());
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.addPontoCallback(this);
        webView.setWebViewClient(new WebViewClient() {
            // Only the first finished page load fades in the article elements
            private boolean hasLoadedMainWebView = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page loads can finish after the fragment is removed, so view updates happen only
                // while it is attached.
                if (isAdded() && !isRemoving()) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // The flag passed is its value before this load, so only the first finished
                    // load reports false.
                    onArticleFinishedLoading(hasLoadedMainWebView);
                    hasLoadedMainWebView = true;
                }
            }
        });
    }

    private void loadArticle() {
        showLoadingSpinner();
        startLoadingArticleTask();
    }

    final void loadIfNetworkEnabled() {
        // Connectivity is checked up front; when offline the connection-error child shows directly
        // and no task starts.
        if (NetworkUtils.isNetworkConnected(activity)) {
            loadArticle();
        } else {
            viewAnimator.setDisplayedChild(VIEW_CONNECTION_ERROR);
        }
    }

    /**
     * Runs after every page load, but the fade-in and snippet listener are applied only on the
     * first, so the listener is not registered twice.
     */
    final void onArticleFinishedLoading(boolean hasLoadedMainWebView) {
        if (sectionId != null) {
            webView.setSection(sectionId);
        }

        webView.refreshSavedSettings();
        viewAnimator.setDisplayedChild(VIEW_CONTENT);

        if (!hasLoadedMainWebView) {
            fadeArticleElements();
            addSnippetListener();
        }
    }

    private void openArticleInBrowser() {
        Intent articleBrowserIntenet = IntentActions.getArticleBrowserIntent(wikiDomain, articleTitle);
        startActivity(Utils.getChooserIntent(activity, articleBrowserIntenet, R.string.share));
    }

    private void setHeroImageSize() {
        // For example, a 200 px spacer and a 56 px toolbar give a hero height of 256 px.
        heroImageHeight = (int) getResources().getDimension(R.dimen.article_top_spacer) + toolbarHeight;
        heroImageView.getLayoutParams().height = heroImageHeight;
    }

    private void setToolbarVisibility(boolean toVisible) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(toVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setTopMargin(View view, int topMarginInPx) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Overwrites all four margins, so any left, right or bottom margin becomes 0; the view
        // must have RelativeLayout params or the cast throws.
        layoutParams.setMargins(0, topMarginInPx, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    private void shareImage(final Bitmap snippet, final String shareSnippetText, final String chooserTitle) {
        long snippetNumber = System.currentTimeMillis();
        final String fileName = String.format(FILENAME_SNIPPET_IMAGE, snippetNumber);
        // The bitmap is written on a background thread, then the share runs on the UI thread with
        // the stored file.
        Task.call(new StoreSharableBitmapTask(activity, snippet, fileName), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<File, Void>() {
                    @Override
                    public Void then(Task<File> task) {
                        shareImageFile(task.getResult(), shareSnippetText, chooserTitle);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    final void shareImageFile(File imageFile, final String shareSnippetText, final String chooserTitle) {
        // The chooser is started only after the media scan completes, using the content URI the
        // scan returns.
        FileUtils.scanPngFile(activity, imageFile, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri imageUri) {
                Intent intent = IntentActions.getShareImageIntent(imageUri, shareSnippetText);
                startActivityForResult(Intent.createChooser(intent, chooserTitle), SHARE_REQUEST_CODE);
            }
        });
    }

    /**
     * Tracks the share and then shows the overlay on the UI thread, so this can be called from any
     * thread.
     */
    final void shareSnippet(final String content) {
        TrackerUtil.articleShare(articleTitle);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareSnippetView.show(content);
            }
        });
    }

    final void shareSnippetAsImage(Bitmap snippet, String articleTitle, String deepLink, String chooserTitle) {
        // The image share text holds only the title and deep link, because the snippet itself is
        // in the bitmap.
        String shareSnippetText = String.format(getString(R.string.share_image_template), articleTitle, deepLink);
        shareImage(snippet, shareSnippetText, chooserTitle);
    }

    final void shareSnippetAsText(String articleTitle, String snippet, String deepLink, String chooserTitle) {
        // Template arguments are title, snippet and deep link, in that order.
        String finalContent = String.format(getString(R.string.share_text_template), articleTitle, snippet, deepLink);
        Intent intent = IntentActions.getShareIntentWithText(finalContent);
        startActivityForResult(Intent.createChooser(intent, chooserTitle), SHARE_REQUEST_CODE);
    }

    private void showDefaultShareMenu() {
        // The default share uses the article description as its snippet.
        shareSnippet(articlePage.getDescription());
    }

    private void showError() {
        // Connectivity is checked again so an offline failure shows the connection screen instead
        // of the server error.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            viewAnimator.setDisplayedChild(VIEW_CONNECTION_ERROR);
        } else {
            viewAnimator.setDisplayedChild(VIEW_SERVER_ERROR);
        }
    }

    private void showFullArticle() {
        // Both layouts end by loading HTML, and the resulting onPageFinished switches to the
        // content child.
        applyDimmerListener();
        commitHtml();
    }

    private void showLoadingSpinner() {
        // The web view and hero view stay invisible until fadeArticleElements fades them in.
        viewAnimator.setDisplayedChild(VIEW_PROGRESS);
        webView.setVisibility(View.INVISIBLE);
        heroImageView.setVisibility(View.INVISIBLE);
    }

    private void showTextArticle() {
        closeHeroImageWindow();
        commitHtml();
    }

    private void startLoadingArticleTask() {
        // Four steps: load the page in the background; set the hero URL for the screen width and
        // start the image download; on the UI thread set the sharing and normal hero images and
        // start the blur; then on the UI thread set the blurred image and display the results.
        Task.call(new ArticleTask(articlePage, articleTitle, wikiDomain), Task.BACKGROUND_EXECUTOR)
                .continueWithTask(new Continuation<ArticlePage, Task<Bitmap>>() {
                    @Override
                    public Task<Bitmap> then(Task<ArticlePage> task) throws Exception {
                        // Rethrowing a fault makes it pass down the chain, so later steps skip
                        // their work and displayResults can detect the error.
                        BoltsUtils.rethrowExceptionIfFaulted(task);
                        Task<Bitmap> heroImageTask = null;
                        if (isAdded() && BoltsUtils.isFinished(task)) {
                            // The hero image is requested at full screen width and the hero view's
                            // height.
                            int imageWidth = getResources().getDisplayMetrics().widthPixels;
                            articlePage.setHeroImageUrl(imageWidth, heroImageHeight);
                            heroImageTask = buildHeroImageTask(imageWidth, heroImageHeight);
                        }

                        return heroImageTask;
                    }
                }, Task.BACKGROUND_EXECUTOR)
                .continueWithTask(new Continuation<Bitmap, Task<Bitmap>>() {
                    @Override
                    public Task<Bitmap> then(Task<Bitmap> task) throws Exception {
                        BoltsUtils.rethrowExceptionIfFaulted(task);
                        Task<Bitmap> bluredHeroTask = null;
                        // Runs on the UI thread because it sets bitmaps on views.
                        if (isAdded() && BoltsUtils.isFinished(task)) {
                            Bitmap heroImage = task.getResult();
                            shareSnippetView.setSnippetImage(heroImage);
                            heroImageView.setNormalImage(heroImage);
                            bluredHeroTask = Task.call(new BlurHeroImageTask(activity, heroImage), Task.BACKGROUND_EXECUTOR);
                        }
                        return bluredHeroTask;
                    }
                }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new Continuation<Bitmap, Void>() {
                    @Override
                    public Void then(Task<Bitmap> task) {
                        // The chain can finish after the fragment is detached, and then nothing on
                        // screen is touched.
                        if (isAdded()) {
                            if (BoltsUtils.isFinished(task)) {
                                heroImageView.setBlurredImage(task.getResult());
                            }
                            // Called even when the task faulted or has no bitmap, so an error
                            // screen or text-only layout still appears.
                            displayResults(task);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Tapping either error view retries only when a connection exists; otherwise the tap does
     * nothing.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtils.isNetworkConnected(activity)) {
                loadArticle();
            }
        }
    };

    /**
     * Passed to ArticleTask and read by the later steps, the menu and the share code; it starts as
     * an empty page so these can query it before loading finishes.
     */
    ArticlePage articlePage = new ArticlePage();
}
