/*
 * Robolectric tests of WebViewActivity, built from the same intents the app's other entry points
 * start. webPage gets such an intent by having IntentUtils start the activity from a throwaway
 * HostActivity and taking the intent Robolectric recorded. The first test takes its intent from
 * the drawer's URL module instead. That test checks the loaded URL, that links on the wiki's host
 * are handed to DeepLinkLoadActivity while foreign links load in the page, and that sharing sends
 * the URL. The second checks that a video URL is redirected to a registered player and the web
 * screen finishes.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.cydanix.commons.HostActivity;
import com.cydanix.commons.utils.IntentUtils;
import com.cydanix.library.R;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ModuleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends BrowseTestBase {

    /**
     * Both the page the URL module opens and the text it shares must equal this URL exactly.
     */
    private static final String GUIDE = "http://spongebob.cydanix.com/wiki/List_of_episodes";

    /** The intent that the app's other url entries (web tiles, pushes) start. */
    private Intent webPage(String url) {
        // setup() takes the caller through create, start and resume so it can start activities;
        // Robolectric records the started intent instead of launching anything.
        HostActivity caller = Robolectric.buildActivity(HostActivity.class).setup().get();
        IntentUtils.startWebViewActivity(caller, url, false);
        // Each call builds a fresh caller, so the intent popped here can only be the one
        // startWebViewActivity just started.
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void aWebPageLoadsItsUrlOpensWikiLinksNativelyAndSharesItsUrl() {
        // The drawer's url module of the wiki's configuration.
        HostActivity drawer = Robolectric.buildActivity(HostActivity.class).setup().get();
        // performAction starts the web screen from the drawer activity, and the recorded intent is
        // used to build WebViewActivity, so its extras are the ones the module really sends.
        new ConfigHelper(drawer).getModule(ModuleType.URL).performAction(drawer);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(drawer).getNextStartedActivity()).setup().visible().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(GUIDE, shadowOf(webView).getLastLoadedUrl());

        // A link of the wiki goes to the deep-link route instead of loading in the page.
        String link = "http://spongebob.cydanix.com/wiki/Patrick_Star";
        // Calling the WebViewClient directly acts like the page following a link; true means the
        // client took the navigation over and started another activity instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent wiki = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cydanix.singlewikia.ui.DeepLinkLoadActivity", wiki.getComponent().getClassName());
        assertEquals(link, wiki.getDataString());
        // A host outside the wiki gives false, so the page loads it itself and nothing is started.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.org/"));

        // Fires the share menu item as if tapped; the resulting ACTION_SEND carries the page URL
        // as EXTRA_TEXT.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(GUIDE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aYoutubeUrlGoesToThePlayer() {
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.example.youtube";
        player.activityInfo.name = "com.example.youtube.Player";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://sbKrabby001")), player);

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                webPage("https://www.youtube.com/watch?v=sbKrabby001")).setup().get();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.youtube://sbKrabby001", video.getDataString());
        assertTrue(activity.isFinishing());
    }
}
