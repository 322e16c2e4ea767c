/*
 * Walks the settings screen under Robolectric against the inherited server. The screen is opened
 * from the home drawer, and its rows are read as the visible texts in layout order and tapped by
 * position. The tests cover the about, sign-out, licensing and language rows. Positions follow the
 * listed order, with Sign out appended only while an account is logged in. Here the server is not
 * restarted between tests and activities are never closed, so received requests build up across
 * the class.
 */
package com.cydanix.singlewikia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydanix.library.ui.AboutActivity;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.standin.StandInTestBase;
import com.cydanix.tracker.TrackingPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings screen, its entries and the language change, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandInTestBase {

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theDrawerOpensSettingsWhoseAboutOpensTheAboutScreen() throws Exception {
        // Home is built with a plain intent, and the drawer is opened so its rows are laid out.
        HomeWikiActivity home = Robolectric.buildActivity(HomeWikiActivity.class, new Intent(mApp, HomeWikiActivity.class)).setup().get();
        home.openDrawer();
        RecyclerView drawer = home.findViewById(R.id.drawer_fragment);
        await(() -> texts(drawer).contains("Settings"));
        // Settings is the drawer's last laid-out row, so the tap goes to child count minus one.
        tap(drawer, drawer.getChildCount() - 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // With no account the list has three rows. The Sign out row appears only when signed in,
        // as the next test shows.
        assertEquals(Arrays.asList(mApp.getString(R.string.about), "Language", "Licensing"), texts(list));
        assertEquals("Settings", settings.getTitle().toString());

        tap(list, 0);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about intent carries the wiki's domain and id as extras.
        assertEquals("http://spongebob.cydanix.com", about.getStringExtra("domain"));
        assertEquals(1234, about.getIntExtra("wikiId", 0));
    }

    @Test
    public void signOutRemovesTheAccountAndItsRowAndTheDrawerOffersSignInAgain() throws Exception {
        WikiaAccountManager accounts = WikiaAccountManager.get(mApp);
        // An account with a token the server issued is what adds the fourth row, Sign out.
        accounts.createAccount("3002", "SpongeBob", sServer.issueToken("SpongeBob"), "Bearer", null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList(mApp.getString(R.string.about), "Language", "Licensing", "Sign out"), texts(list));

        tap(list, 3);
        // Signing out takes effect before any idle: the account is gone and the toast is up. The
        // row disappears only after the list's update runs on the looper.
        assertFalse(accounts.isLoggedIn());
        assertEquals(mApp.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(Arrays.asList(mApp.getString(R.string.about), "Language", "Licensing"), texts(list));
        HomeWikiActivity home = Robolectric.buildActivity(HomeWikiActivity.class, new Intent(mApp, HomeWikiActivity.class)).setup().get();
        home.openDrawer();
        RecyclerView drawer = home.findViewById(R.id.drawer_fragment);
        // A new home screen's drawer offers the sign-in prompt in place of a user.
        await(() -> texts(drawer).contains("Sign in to join the community"));
    }

    @Test
    public void licensingShowsItsPageInTheSettingsScreenAndBackWalksBack() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Row 2 is Licensing. Its page opens in a WebView inside the settings screen, which also
        // takes the page's title.
        tap((RecyclerView) settings.findViewById(R.id.recycler_view), 2);
        WebView page = settings.findViewById(R.id.webview);
        assertEquals("http://www.cydanix.com/Licensing", shadowOf(page).getLastLoadedUrl());
        assertEquals("Licensing", settings.getTitle().toString());

        // The first back pops the licensing page and restores the list and title. Only the second
        // back finishes the screen.
        settings.onBackPressed();
        idle();
        assertEquals(Arrays.asList(mApp.getString(R.string.about), "Language", "Licensing"), texts((RecyclerView) settings.findViewById(R.id.recycler_view)));
        assertEquals("Settings", settings.getTitle().toString());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void choosingALanguageSavesItAndRestartsHomeOnThatWiki() throws Exception {
        // A batch size of one makes each tracked event go out on its own, so the LanguageChanged
        // hit arrives without an interval wait.
        new TrackingPreferences(mApp).setEventsNumber(1);
        final File history = new File(mApp.getFilesDir(), "RandomHistory.json");
        // An empty history file is created so that its removal after the language change can be
        // seen. createNewFile returns false if the file already exists.
        assertTrue(history.createNewFile());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap((RecyclerView) settings.findViewById(R.id.recycler_view), 1);
        RecyclerView languages = settings.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("English", "Deutsch"), texts(languages));
        // The checkmark marks English, the saved language, in row 0. The other row's checkmark is
        // invisible but keeps its space.
        assertEquals(View.VISIBLE, languages.getChildAt(0).findViewById(R.id.checkmark).getVisibility());
        assertEquals(View.INVISIBLE, languages.getChildAt(1).findViewById(R.id.checkmark).getVisibility());

        tap(languages, 1);
        // The choice is saved at once, while the history removal and the tracking hit arrive later
        // and are awaited.
        assertEquals("de", new WikiPreferences(mApp).getSavedConfig().getLangCode());
        await(() -> !history.exists());
        await(() -> sServer.received("/clickstream").toString().contains("\"LanguageChanged\""));
        // This is checked after the await, so the event's hit is already logged and must carry the
        // new language code.
        assertTrue(sServer.received("/clickstream").toString().contains("\"de\""));

        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeWikiActivity.class.getName(), restart.getComponent().getClassName());
        // Exact equality: the restart intent carries these two flags and no others, so home starts
        // over in a cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        final HomeWikiActivity home = Robolectric.buildActivity(HomeWikiActivity.class, restart).setup().get();
        // The German edition's curated sections.
        await(() -> texts(home.findViewById(R.id.content_frame)).contains("Figuren"));
    }

    /**
     * Taps the laid-out child at this index, not the adapter position. The two match only while
     * the list is unscrolled.
     */
    private static void tap(RecyclerView list, int position) {
        tap(list, list.getChildAt(position));
    }

    /** The texts a view tree shows, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks ancestors, so text inside a hidden group is left out even though the
        // group's children are walked.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void idle() {
        // Advances the main looper by a fixed 50 ms, unlike the base class's await, which loops
        // until a condition holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
