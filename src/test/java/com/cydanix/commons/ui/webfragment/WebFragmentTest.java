/*
 * Each test builds a fresh HostActivity with open(), which shows WebFragment for PAGE and idles
 * the main looper so the fragment's view and first load have run. The tests then work the
 * fragment's views and read back through Robolectric shadows: the WebView's client, last loaded
 * URL and JavaScript interface, and the intents the activity started. tearDown unregisters the
 * recording tracker and turns connectivity back on, because both are global state that would
 * otherwise carry into later tests.
 */
package com.cydanix.commons.ui.webfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import com.cydanix.commons.HostActivity;
import com.cydanix.commons.R;
import com.cydanix.tracker.DummyTracker;
import com.cydanix.tracker.EventTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app web page: wiki links leave the WebView for the app's own screens, offline loads wait
 * behind the retry view, and the page's MobileTracking calls reach EventTracker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebFragmentTest {

    private static final String PAGE = "https://www.example.org/help";

    /**
     * Keeps the dimensions of each event name. It is registered only by the tracking test, but
     * tearDown unregisters it after every test.
     */
    private final RecordingTracker mTracker = new RecordingTracker();

    @After
    public void tearDown() {
        EventTracker.get().unregister(mTracker);
        HostActivity.setOnline(true);
    }

    @Test
    public void wikiLinksOpenTheDeepLinkScreenAndOtherLinksStayInThePage() {
        HostActivity activity = open(PAGE);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();

        // Returning true means the WebView does not load the link itself. A link on the
        // cydanix.com wiki host goes to DeepLinkLoadActivity as intent data, with both boolean
        // extras set.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://spongebob.cydanix.com/wiki/Patrick_Star"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cydanix.singlewikia.ui.DeepLinkLoadActivity", intent.getComponent().getClassName());
        assertEquals("https://spongebob.cydanix.com/wiki/Patrick_Star", intent.getDataString());
        assertTrue(intent.getBooleanExtra("internalIntent", false));
        assertTrue(intent.getBooleanExtra("ignoreMainPage", false));

        // Neither a wiki path on another host nor a subdomain of another domain is taken over, and
        // no activity is started for them.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.org/wiki/Patrick_Star"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://spongebob.example.org/wiki/Patrick_Star"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineLoadShowsRetryViewAndATapLoadsOnceOnline() {
        HostActivity.setOnline(false);
        HostActivity activity = open(PAGE);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.view_animator);
        // Child 1 of the animator is the view shown while offline, and nothing has been loaded
        // into the WebView yet.
        assertEquals(1, animator.getDisplayedChild());
        assertNull(shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.no_network).performClick();
        assertNull(shadowOf(webView).getLastLoadedUrl());

        HostActivity.setOnline(true);
        activity.findViewById(R.id.no_network).performClick();
        // Once online, the same tap loads the URL the fragment was created with.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageTrackingCallsReachEventTracker() {
        EventTracker.get().register(mTracker);
        HostActivity activity = open(PAGE);
        WebTrackingInterface bridge = (WebTrackingInterface) shadowOf((WebView) activity.findViewById(R.id.webview))
                .getJavascriptInterface("MobileTracking");

        // Valid JSON becomes a map of strings, so the number 3 is stored as "3". An empty string
        // gives an empty map. Malformed JSON produces no event, which is why only 2 events are
        // recorded.
        bridge.track("VideoPlayed", "{\"label\":\"Pilot\",\"position\":3}");
        bridge.track("PageShared", "");
        bridge.track("Broken", "{label");

        Map<String, String> played = new HashMap<>();
        played.put("label", "Pilot");
        played.put("position", "3");
        assertEquals(played, mTracker.mEvents.get("VideoPlayed"));
        assertEquals(new HashMap<String, String>(), mTracker.mEvents.get("PageShared"));
        assertEquals(2, mTracker.mEvents.size());
    }

    /**
     * The WebFragment is titled "Help". Idling after show lets its view and first load finish
     * before the test reads views.
     */
    private static HostActivity open(String url) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.show(WebFragment.newInstance(url, "Help", false));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Stores only the latest dimensions per event name, so a repeated event name overwrites the
     * earlier entry.
     */
    private static class RecordingTracker extends DummyTracker {
        final Map<String, Map<String, String>> mEvents = new HashMap<>();

        @Override
        public void onEvent(String event, Map<String, String> dimensions) {
            mEvents.put(event, dimensions);
        }
    }
}
