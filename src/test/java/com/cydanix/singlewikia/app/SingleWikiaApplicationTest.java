/*
 * Robolectric tests of what SingleWikiaApplication sets up at start, checked against requests seen
 * by sServer. The first test covers a fresh start: trackers registered after onCreate, the country
 * from the geoip endpoint, the Parse installation fields, and an event sent with no user. The
 * second adds an account, an older saved version and a German locale, then reruns onCreate after
 * clearing Parse. It checks the extra tracker, the user id on Parse and on events, the scheduled
 * language alarm, that no new geoip request went out, and the profile fetched later. The helpers
 * poll for up to 10 s.
 */
package com.cydanix.singlewikia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cydanix.library.tracker.ComScoreTracker;
import com.cydanix.library.tracker.QuantcastTracker;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.util.WikiaTrackerInterface;
import com.cydanix.standin.StandInTestBase;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.TrackingPreferences;
import com.parse.ParseInstallation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app as Robolectric creates it from the manifest, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleWikiaApplicationTest extends StandInTestBase {

    @Test
    public void firstStartSetsUpCountryParseAndTrackers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SingleWikiaApplication);
        // registeredTrackers idles the main looper and returns the classes of the trackers that
        // idle added.
        Set<Class<?>> trackers = registeredTrackers();
        assertTrue(trackers.containsAll(Arrays.asList(WikiaTrackerInterface.class, ComScoreTracker.class,
                MobileAppsGoogleAnalyticsTracker.class, QuantcastTracker.class)));

        CountryPreferences country = new CountryPreferences(app);
        // Waits until the code is us and fresh; the value comes from the geoip answer the start
        // requests.
        await(country, "us");
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // Country and language on the Parse installation follow the default Locale, not the geoip
        // answer.
        assertEquals(Locale.getDefault().getCountry(), installation.getString("country"));
        assertEquals(Locale.getDefault().toString(), installation.getString("language_code"));
        // last_launch must lie within the last minute, so this start wrote it.
        assertTrue(new Date().getTime() - installation.getDate("last_launch").getTime() < 60000);
        // With nobody signed in, user_id is stored as an empty string.
        assertEquals("", installation.getString("user_id"));

        // A batch size of one means a single event makes a full batch, so awaitEvent can find it
        // on the server.
        new TrackingPreferences(app).setEventsNumber(1);
        EventTracker.get().onEvent("StartChecked", Collections.singletonMap("step", "first"));
        // The sent JSON must name the event and carry a null user_id.
        assertTrue(awaitEvent("\"name\":\"StartChecked\"", "\"user_id\":null"));
    }

    @Test
    public void startWithAccountSyncsProfileAndSchedulesNewLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the first start's queued main-looper work before the second start, so its effects
        // are not mixed into the counts below.
        shadowOf(Looper.getMainLooper()).idle();
        await(new CountryPreferences(app), "us");
        // Geoip requests so far; the second start must add none while the saved country is still
        // fresh.
        int geoIpAsked = sServer.received("/geoip/location").size();

        // Signs in account 3002 before the restart, so onCreate finds a logged user.
        WikiaAccountManager.get(app).createAccount("3002", "SpongeBob", sServer.issueToken("SpongeBob"), "Bearer", null);
        // The previous version saw only English; the configuration now also offers German.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("app_version", "2.0.0")
                .putStringSet("saved_languages", Collections.singleton("en"))
                .apply();
        // The default Locale is German only around onCreate and restored in finally, so later
        // tests keep the original locale even if onCreate throws.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Parse refuses a second initialize, so its state is cleared before onCreate runs
            // again on the same app object.
            TestSingleWikiaApplication.forgetParse();
            app.onCreate();
        } finally {
            Locale.setDefault(locale);
        }
        Set<Class<?>> trackers = registeredTrackers();
        // This start registers CrossPlatformGoogleAnalyticsTracker, which the first test's check
        // does not include.
        assertTrue(trackers.contains(CrossPlatformGoogleAnalyticsTracker.class));
        assertEquals("3002", ParseInstallation.getCurrentInstallation().getString("user_id"));

        // The start schedules an alarm whose pending intent has the SHOW_NOTIFICATION action.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals("LanguagePushReceiver.SHOW_NOTIFICATION",
                shadowOf(alarm.operation).getSavedIntent().getAction());
        assertEquals(geoIpAsked, sServer.received("/geoip/location").size());

        // No profile request has gone out yet; idleFor then advances the main looper clock by 500
        // ms so delayed work can run, and the loop idles and polls every 20 ms for up to 10 s
        // until a profile is stored.
        assertEquals(0, sServer.received("/user-attribute/user/3002").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long end = System.currentTimeMillis() + 10000;
        while (WikiaAccountManager.get(app).getAccountForLoggedUser().getSerializedUserProfile() == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The stored profile must contain Fry cook, the text that comes from the server for this
        // user.
        assertTrue(WikiaAccountManager.get(app).getAccountForLoggedUser().getSerializedUserProfile().contains("Fry cook"));

        new TrackingPreferences(app).setEventsNumber(1);
        EventTracker.get().onEvent("StartChecked", Collections.singletonMap("step", "second"));
        // With the account signed in, the event now carries 3002 as user_id.
        assertTrue(awaitEvent("\"step\":\"second\"", "\"user_id\":\"3002\""));
    }

    /**
     * The trackers this start registers: registerTrackers runs from the main looper after onCreate.
     */
    private static Set<Class<?>> registeredTrackers() {
        // Indexes from the size before idling up to the size after are the trackers this idle
        // added; trackers already present are not counted.
        int before = EventTracker.get().getTrackerSize();
        shadowOf(Looper.getMainLooper()).idle();
        Set<Class<?>> added = new HashSet<Class<?>>();
        for (int i = before; i < EventTracker.get().getTrackerSize(); i++) {
            added.add(EventTracker.get().getTracker(i).getClass());
        }
        return added;
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so posted callbacks run;
     * the asserts come after the loop, so a timeout fails showing the actual code.
     */
    private static void await(CountryPreferences country, String code) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!code.equals(country.getCountryCode()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(code, country.getCountryCode());
        assertTrue(country.hasFreshData());
    }

    /**
     * Returns true as soon as one body sent to the events endpoint contains every part, and false
     * after 10 s; parts are plain substrings of the raw JSON, so they must match its exact spacing
     * and quoting.
     */
    private static boolean awaitEvent(String... parts) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (String hit : sServer.received("/clickstream/events/mobile_apps")) {
                boolean all = true;
                for (String part : parts) {
                    // &= keeps all false once a part is missing; the remaining parts are still
                    // checked but cannot make it true.
                    all &= hit.contains(part);
                }
                if (all) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }
}
