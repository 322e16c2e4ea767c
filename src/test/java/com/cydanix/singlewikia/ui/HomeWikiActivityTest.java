/*
 * Drives HomeWikiActivity through Launcher under Robolectric with native graphics. It checks the
 * drawer's entries and the screens they start, the one-time onboarding, the rating dialog on the
 * third launch, the sign-in redirect, the home sections' offline retry and the timed carousel.
 * Time moves by idling the main looper, either for fixed durations or with Launcher.idleUntil
 * polling a condition. The helpers shown and sections walk the view tree for ViewAnimator sections
 * and pick their visible children, and extras renders intent extras in sorted key order for
 * comparison. Each test starts with LoginAbTestManager's static instance cleared and ends by
 * resetting Parse.
 */
package com.cydanix.singlewikia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import bolts.Task;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.commons.HostActivity;
import com.cydanix.library.abtest.LoginAbTestManager;
import com.cydanix.library.dialog.OpinionDialog;
import com.cydanix.library.ui.OnboardingActivity;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.standin.StandInTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The launcher's jobs besides the home screen itself (StartAppTest): the drawer, onboarding, the
 * rating prompt, the sign-in requirement and the sections' retry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWikiActivityTest extends StandInTestBase {

    /**
     * Application id; the sign-in test compares the flattened ConnectActivity component against
     * it.
     */
    private static final String PACKAGE = "com.cydanix.singlewikia.spongebob";

    @After
    public void tearDown() {
        Launcher.tearDownApp();
    }

    @Before
    public void setUp() {
        // the sign-in test reads its preferences of this test's app
        ReflectionHelpers.setStaticField(LoginAbTestManager.class, "sInstance", null);
    }

    @Test
    public void drawerListsTheModulesAndATapStartsEachScreen() throws Exception {
        HomeWikiActivity home = Launcher.launch().get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.drawer_fragment);
        // The drawer opens on the first launch, and texts() lists the visible item texts in layout
        // order.
        assertTrue("opened on the first launch", drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(Arrays.asList("Sign in to join the community", "Home", "Discussions", "Videos", "Maps", "Random",
                "Other communities", "Episode guide", "Settings"), Launcher.texts(list));

        List<String> started = new ArrayList<>();
        ShadowActivity shadow = shadowOf(home);
        // Discards what the launch itself started, so each later read returns the screen started
        // by a tap.
        shadow.getNextStartedActivity();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reopened without animation before each tap because the previous tap closed it.
            drawer.openDrawer(GravityCompat.START, false);
            tap(list, list.getChildAt(i));
            // the frames of the drawer's closing slide
            for (int frame = 0; frame < 50; frame++) {
                // Fifty frames of 20 ms make one simulated second; computeScroll applies each step
                // of the drawer's scroller, and the started intent is read only after these
                // frames.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                drawer.computeScroll();
            }
            Intent intent = shadow.getNextStartedActivity();
            // Component intents are named by class, the others by action, and only the text after
            // the last dot is kept, e.g. com.cydanix.discussions.ui.VIEW_THREADS becomes
            // VIEW_THREADS.
            String target = intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
            started.add(target.substring(target.lastIndexOf('.') + 1) + extras(intent));
            assertFalse("closed after the tap", drawer.isDrawerOpen(GravityCompat.START));
        }
        assertEquals(Arrays.asList(
                "ConnectActivity",
                "HomeWikiActivity",
                "VIEW_THREADS domain=http://spongebob.cydanix.com forumId=1234 sortType=TRENDING title=SpongeBob Wiki wikiId=1234",
                "VideoActivity domain=http://spongebob.cydanix.com lang=en title=SpongeBob Wiki wikiId=1234",
                "WikiMapListActivity domain=http://spongebob.cydanix.com lang=en title=SpongeBob Wiki wikiId=1234",
                "RandomActivity domain=http://spongebob.cydanix.com",
                "CommunityActivity langCode=en",
                "WebViewActivity url=http://spongebob.cydanix.com/wiki/List_of_episodes",
                "SettingsActivity"), started);
    }

    @Test
    public void firstLaunchShowsOnboardingOnceWithTheConfiguredFeatures() throws Exception {
        HomeWikiActivity first = Launcher.launch().get();
        // The first launch starts onboarding for a result and sets onboarding_viewed in the
        // onboarding preferences.
        ShadowActivity.IntentForResult onboarding = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(OnboardingActivity.class.getName(), onboarding.intent.getComponent().getClassName());
        assertEquals(OnboardingActivity.REQUEST_CODE, onboarding.requestCode);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", Context.MODE_PRIVATE)
                .getBoolean("onboarding_viewed", false));

        Activity tour = Robolectric.buildActivity(OnboardingActivity.class, onboarding.intent).setup().get();
        // a swipe to the features page fades its tiles in
        ((ViewPager) tour.findViewById(R.id.onboarding_pager)).setCurrentItem(1);
        // Two simulated seconds let the fade-in run so the tiles are visible when their texts are
        // collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> texts = Launcher.texts(tour.getWindow().getDecorView());
        // four tiles at most: random is left out
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("What's new", "Discussions", "Maps", "Videos",
                "Communities", "Let's get started")));
        assertFalse(texts.contains("Random"));

        // A second launch sees onboarding_viewed already set and starts nothing for a result.
        HomeWikiActivity second = Launcher.launch().get();
        assertNull(shadowOf(second).getNextStartedActivityForResult());
    }

    @Test
    public void thirdCountedLaunchAsksForARating() throws Exception {
        for (int launch = 1; launch <= 3; launch++) {
            ActivityController<HomeWikiActivity> controller = Launcher.launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only on launch 3 must the latest dialog be a showing OpinionDialog; launches 1 and 2
            // must show none.
            assertEquals("launch " + launch, launch == 3, dialog instanceof OpinionDialog && dialog.isShowing());
            // The third controller is left alive because its dialog is tapped below.
            if (launch < 3) {
                controller.pause().stop().destroy();
            }
        }
        Dialog opinion = ShadowDialog.getLatestDialog();
        assertEquals("Do you love this app?", Launcher.texts(opinion.getWindow().getDecorView()).get(0));
        // A positive answer shows the rate dialog; idling lets it lay out before its texts are
        // read.
        opinion.findViewById(R.id.positive).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Would you rate this app in the store?", "No thanks", "Rate it"),
                Launcher.texts(rate.getWindow().getDecorView()));
    }

    @Test
    public void loggedOutLaunchWithTheSignInRequirementOpensConnect() {
        Context app = RuntimeEnvironment.getApplication();
        // With onboarding marked as viewed, the next activity started for a result is
        // ConnectActivity and not onboarding.
        app.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_viewed", true).apply();
        // This preference file enables the sign-in requirement; setUp cleared the cached manager
        // so it reads this test's value.
        app.getSharedPreferences("abtest_Sign In and Registration", Context.MODE_PRIVATE).edit()
                .putBoolean("SignInRequirement", true).apply();

        HomeWikiActivity home = Launcher.launch().get();
        ShadowActivity.IntentForResult connect = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PACKAGE + "/com.cydanix.library.ui.ConnectActivity", connect.intent.getComponent().flattenToString());
        assertEquals(101, connect.requestCode);
        assertFalse("no drawer before signing in",
                ((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void offlineSectionsShowTheirRetryAndARetryOnlineFillsThem() throws Exception {
        HostActivity.setOnline(false);
        // The server URL is pointed at local port 9 instead of the test server while offline, so
        // each section's load fails and its ViewAnimator shows the no_network view.
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:9");
        final HomeWikiActivity home = Launcher.launch().get();
        // All four sections must show their retry view before going back online.
        Launcher.idleUntil("retry views", () -> shown(home, R.id.no_network).size() == 4);

        HostActivity.setOnline(true);
        // The test server's base URL is restored before the retry clicks so the reloads reach it.
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, sServer.baseUrl());
        // shown returns a fresh list, so clicking inside the loop does not change what is being
        // iterated.
        for (View retry : shown(home, R.id.no_network)) {
            retry.performClick();
        }
        // curated tiles, discussion cards, trending and video rows
        Launcher.idleUntil("sections filled", () -> shown(home, View.NO_ID).size() == 4);
    }

    @Test
    public void theHeroCarouselTurnsAPageEveryFiveSeconds() throws Exception {
        final HomeWikiActivity home = Launcher.launch().get();
        Launcher.idleUntil("home screen", () -> Launcher.isLoaded(home));
        // The drawer's config-refreshed broadcast reloads the home, which sets the carousel up
        // again: the five seconds count from the last load's end.
        final ThreadPoolExecutor loads = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
        // Waits until the bolts background executor has no running or queued task and the main
        // looper is idle, so the reload's carousel setup has finished before the timed turns are
        // counted.
        Launcher.idleUntil("home reloads", () -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
        ViewPager carousel = (ViewPager) home.findViewById(R.id.pager);
        int pages = carousel.getAdapter().getCount();
        // At least two pages are needed for a turn to be visible.
        assertTrue(pages > 1);
        for (int turn = 1; turn <= 2; turn++) {
            // Each five simulated seconds turn one page; turn % pages allows for wrap-around, e.g.
            // with two pages the current item reads 1, then 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(turn % pages, carousel.getCurrentItem());
        }
    }

    /**
     * What the home sections show: their views of the given id, or with NO_ID their lists once
     * these hold items.
     */
    private static List<View> shown(HomeWikiActivity home, int id) {
        List<View> views = new ArrayList<>();
        for (ViewAnimator section : sections(home.findViewById(R.id.content_frame), new ArrayList<ViewAnimator>())) {
            View view = section.getCurrentView();
            // A section counts as filled when its current child is a non-empty ViewGroup other
            // than the retry view.
            boolean filled = view instanceof ViewGroup && view.getId() != R.id.no_network
                    && ((ViewGroup) view).getChildCount() > 0;
            // Hidden sections are skipped either way; with NO_ID only filled sections count,
            // otherwise the current child's id must match.
            if (section.getVisibility() == View.VISIBLE && (id == View.NO_ID ? filled : view.getId() == id)) {
                views.add(view);
            }
        }
        return views;
    }

    private static List<ViewAnimator> sections(View view, List<ViewAnimator> sections) {
        // Depth-first walk that collects animators in layout order; it does not descend into an
        // animator, so an animator nested inside one is not collected.
        if (view instanceof ViewAnimator) {
            sections.add((ViewAnimator) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sections(((ViewGroup) view).getChildAt(i), sections);
            }
        }
        return sections;
    }

    private static String extras(Intent intent) {
        StringBuilder text = new StringBuilder();
        if (intent.getExtras() != null) {
            // Keys are sorted through a TreeSet so the text is stable; each extra becomes a space
            // followed by key=value, and an intent with no extras yields an empty string.
            for (String key : new java.util.TreeSet<>(intent.getExtras().keySet())) {
                text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }
}
