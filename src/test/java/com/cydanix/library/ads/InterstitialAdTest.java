/*
 * Checks when the full-screen ad is requested and shown, driving the app only through
 * Robolectric's main looper, whose clock idle moves forward. Opening the search screen is the
 * point where an ad may be asked for. The shadowed ad network records each request and is told
 * beforehand whether to fill it, so each step compares the count of recorded requests. The second
 * test also drops the AdManager singleton to act as a new process, and uses the prefix dialog
 * first to stop loading and then to allow it again.
 */
package com.cydanix.library.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydanix.library.R;
import com.cydanix.library.ui.AdActivity;
import com.cydanix.library.ui.SearchActivity;
import com.cydanix.singlewikia.dialog.AdPrefixDialog;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.Launcher;
import com.cydanix.standin.AdNetwork;
import com.cydanix.standin.BranchService;
import com.cydanix.standin.StandInTestBase;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Job 43: the full-screen ad that a screen asks for once the ten-minute break has passed. AdManager's
 * package is instrumented so that its clock is Robolectric's, which idleFor moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdNetwork.class, BranchService.class}, instrumentedPackages = "com.cydanix.library.ads")
public class InterstitialAdTest extends StandInTestBase {

    // The wait between ads: stepping one second past it crosses it, and stepping a little short of
    // it stays inside it.
    private static final Duration BREAK = Duration.ofMinutes(10);

    /** The device's clock shows the date; Robolectric's starts near 0, which AdManager reads as unset. */
    @Before
    public void setClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        Launcher.tearDownApp();
    }

    @Test
    public void afterTheBreakTheNextScreenShowsAnAdWithItsCountdown() {
        AdNetwork.fill(true);
        HomeWikiActivity home = Launcher.launch().get();
        // Right after launch, with no time passed, no request has been made.
        idle(Duration.ZERO);
        assertTrue(AdNetwork.requests().isEmpty());

        // One second past the break, opening search makes exactly one request.
        idle(BREAK.plusSeconds(1));
        openSearch(home);
        assertEquals(1, AdNetwork.requests().size());
        // The targeting extras sent with the request: the ad slot, the source, the wiki's values,
        // its language and domain; the size check proves no further key is sent.
        Bundle targeting = AdNetwork.requests().get(0).getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("APP_FULLSCREEN", targeting.getString("pos"));
        assertEquals("app", targeting.getString("src"));
        assertEquals("_spongebob", targeting.getString("s1"));
        assertEquals("entertainment", targeting.getString("s0"));
        assertEquals("en", targeting.getString("lang"));
        assertEquals("cydanixcom", targeting.getString("dmn"));
        assertEquals(6, targeting.size());

        // A filled ad makes the app start the ad screen; the test builds that intent into an
        // activity itself, since Robolectric starts none on its own.
        Intent shown = startedAd();
        assertNotNull(shown);
        ActivityController<AdActivity> controller =
                Robolectric.buildActivity(AdActivity.class, shown).setup();
        AdActivity ad = controller.get();
        FrameLayout container = (FrameLayout) ad.findViewById(R.id.container);
        // The ad screen holds the same view object that AdManager keeps, not a copy of it.
        assertSame(AdManager.get(ad).getAdView(), container.getChildAt(0));
        TextView countDown = (TextView) ad.findViewById(R.id.ad_count_down);
        // The countdown reads 9 s on setup and 6 s after 3 s of looper time, so it runs on the
        // looper's clock.
        assertEquals("The ad closes in 9 s", countDown.getText().toString());
        idle(Duration.ofSeconds(3));
        assertEquals("The ad closes in 6 s", countDown.getText().toString());
        // The close button finishes the screen; the controller then takes it through the rest of
        // its lifecycle.
        ad.findViewById(R.id.ad_close).performClick();
        assertTrue(ad.isFinishing());
        controller.pause().stop().destroy();

        // The break starts again with the ad.
        idle(BREAK.minusSeconds(10));
        // About 9 min 53 s after the ad (3 s on screen plus this wait), search makes no request;
        // 20 s later the break has passed and a second request is counted.
        openSearch(home);
        assertEquals(1, AdNetwork.requests().size());
        idle(Duration.ofSeconds(20));
        openSearch(home);
        assertEquals(2, AdNetwork.requests().size());
    }

    @Test
    public void aNoFillRestartsTheBreakAndAStoredHostPrefixBlocksLoading() {
        // The network answers without an ad, so the one request leads to no ad screen.
        AdNetwork.fill(false);
        HomeWikiActivity home = Launcher.launch().get();
        idle(BREAK.plusSeconds(1));
        openSearch(home);
        assertEquals(1, AdNetwork.requests().size());
        assertNull(startedAd());

        // The app's next start, five minutes on, is within the break that the no-fill began.
        newProcess();
        // Five minutes on, even with the AdManager dropped, the break that the no-fill began still
        // holds and no request is made, so its start outlives the instance.
        idle(Duration.ofMinutes(5));
        openSearch(home);
        assertEquals(1, AdNetwork.requests().size());

        // The space in the typed prefix is removed, as the toast shows, and while the prefix is
        // set no request is made even past the break.
        View dialog = showPrefixDialog(home);
        ((EditText) dialog.findViewById(R.id.prefix)).setText("q a");
        dialog.findViewById(R.id.set).performClick();
        assertEquals("Ad host prefix set to qa", ShadowToast.getTextOfLatestToast());
        idle(BREAK.plusSeconds(1));
        openSearch(home);
        assertEquals(1, AdNetwork.requests().size());

        // The reopened dialog shows the stored prefix; clearing it removes it, and since the break
        // has long passed, the next search makes a request at once.
        dialog = showPrefixDialog(home);
        EditText prefix = (EditText) dialog.findViewById(R.id.prefix);
        assertEquals("qa", prefix.getText().toString());
        prefix.setText("");
        dialog.findViewById(R.id.set).performClick();
        assertEquals("Ad host prefix removed", ShadowToast.getTextOfLatestToast());
        openSearch(home);
        assertEquals(2, AdNetwork.requests().size());
    }

    /** Nothing in the app opens the dialog; the test shows it over the home screen. */
    private static View showPrefixDialog(FragmentActivity activity) {
        // Shows the dialog under a tag and runs the looper so that the fragment's view exists
        // before it is looked up.
        new AdPrefixDialog().show(activity.getSupportFragmentManager(), "adPrefix");
        idle(Duration.ZERO);
        return activity.getSupportFragmentManager().findFragmentByTag("adPrefix").getView();
    }

    /** A new process starts without the AdManager of the last one. */
    private static void newProcess() {
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
    }

    private static void openSearch(HomeWikiActivity home) {
        // Fires the toolbar's search action, then takes intents from the home screen's queue in
        // order until the search screen's one. That screen is then built and set up, which is when
        // an ad may be requested, and the looper is drained.
        home.getToolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent search;
        do {
            search = shadowOf(home).getNextStartedActivity();
        } while (!SearchActivity.class.getName().equals(search.getComponent().getClassName()));
        Robolectric.buildActivity(SearchActivity.class, search).setup();
        idle(Duration.ZERO);
    }

    /** The ad screen the app started since the last call, or null. */
    private static Intent startedAd() {
        // Reads the application's queue of started activities; each read removes the intent, so a
        // later call sees only newer starts.
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
                intent = shadowOf(app).getNextStartedActivity()) {
            if (AdActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static void idle(Duration duration) {
        // Runs due tasks while moving the looper's clock forward by the duration; zero runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
