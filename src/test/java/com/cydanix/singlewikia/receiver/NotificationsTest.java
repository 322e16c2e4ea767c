/*
 * Exercises the app's notification entry points under Robolectric. It broadcasts Parse push
 * intents, launches the home screen to schedule local alarms, fires those alarms' pending intents,
 * and checks both the posted notifications and the screens their content intents start. Helpers
 * build push intents with a JSON payload, poll the shadow notification manager until background
 * work posts something, and pick a scheduled alarm out by its saved intent's action. A Recorder
 * registered with EventTracker collects reported event names. tearDown unregisters the Recorder
 * and resets Parse so the next test can create the application again.
 */
package com.cydanix.singlewikia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cydanix.singlewikia.app.TestSingleWikiaApplication;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.Launcher;
import com.cydanix.standin.StandInTestBase;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.Trackable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The ways into the app from a notification: a Parse push, the local reminders and the language
 * notice.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends StandInTestBase {

    /**
     * Application id under test: push intents are addressed to it, and the reminder action and the
     * article-view action start with it.
     */
    private static final String PACKAGE = "com.cydanix.singlewikia.spongebob";
    /**
     * Action of the reminder alarm's saved intent; alarm() finds the reminder among the scheduled
     * alarms by this string.
     */
    private static final String REMINDER = PACKAGE + ".intent.action.ACTION_OPEN_LOCAL_NOTIFICATION";
    /**
     * Action of the set-up alarms; the first launch schedules five of them next to the reminder.
     */
    private static final String SET_UP = "ABNotificationReceiver.SET_UP_NOTIFICATION";

    /**
     * Created only in the reminder test and null in the others, which is why tearDown checks it
     * before unregistering.
     */
    private Recorder mEvents;

    @After
    public void tearDown() {
        if (mEvents != null) {
            // Unregistered so events from later tests don't reach a recorder left on the tracker
            // returned by EventTracker.get().
            EventTracker.get().unregister(mEvents);
        }
        // Resets Parse so the next test's application can initialise it again.
        Launcher.tearDownApp();
    }

    @Test
    public void articlePushIsResolvedPostedAndOpensTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A RECEIVE push with action art/1234/Patrick_Star makes the app query /wikia.php on
        // sServer before posting, so the notification shows up only after background work, hence
        // awaitNotification.
        app.sendBroadcast(push("com.parse.push.intent.RECEIVE", "art/1234/Patrick_Star"));
        Notification notification = awaitNotification();
        // The details request must name wiki 1234, the id taken from the second segment of the
        // push action.
        assertTrue(sServer.received("/wikia.php").toString().matches("(?s).*controller=wikis&method=details.*ids=1234.*"));
        assertEquals("Starfish news", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Patrick has a new page", notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent and idling the main looper lets the article screen start;
        // articleTitle keeps the underscores while article_label has spaces.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PACKAGE + ".intent.action.ACTION_VIEW_WIKIA_ARTICLE articleTitle=Patrick_Star"
                + " article_label=Patrick Star domain=http://spongebob.cydanix.com title=SpongeBob Wiki",
                Launcher.describe(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void openedPushesStartTheScreenOfTheirAction() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> opened = new ArrayList<>();
        // Each action maps to one screen, and entry i of opened matches entry i of the expected
        // list, e.g. dis/1234/post/4400 gives the single-thread screen with threadId 4400; the
        // empty action opens HomeWikiActivity, as dis/1234/news does, and urlart/ opens the
        // article with an empty domain.
        for (String action : Arrays.asList("vid/ooyala/oo42", "web/www.cydanix.com/Licensing", "hs/video",
                "dis/1234/tab/latest", "dis/1234/post/4400", "dis/1234/news", "", "urlart/Patrick_Star")) {
            // An OPEN broadcast starts an activity with no network wait, so one idle of the main
            // looper is enough before reading the next started activity.
            app.sendBroadcast(push("com.parse.push.intent.OPEN", action));
            shadowOf(Looper.getMainLooper()).idle();
            opened.add(Launcher.describe(shadowOf(app).getNextStartedActivity()));
        }
        assertEquals(Arrays.asList(
                "OoyalaPlayerActivity embedCode=oo42",
                "WebViewActivity url=http://www.cydanix.com/Licensing",
                "HomeWikiActivity section=video",
                "com.cydanix.discussions.ui.VIEW_THREADS domain=http://spongebob.cydanix.com forumId=1234"
                        + " sortType=CREATION_DATE title=SpongeBob Wiki wikiId=1234",
                "com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD domain=http://spongebob.cydanix.com"
                        + " threadId=4400 title=SpongeBob Wiki wikiId=1234",
                "HomeWikiActivity",
                "HomeWikiActivity",
                "com.cydanix.singlewikia.spongebob.intent.action.ACTION_VIEW_WIKIA_ARTICLE articleTitle=Patrick_Star"
                        + " article_label=Patrick Star domain= title=SpongeBob Wiki"), opened);
    }

    @Test
    public void firstStartSetsTheReminderAndTheAlarmsPostNotificationsThatOpenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Launcher.launch();
        ScheduledAlarm reminder = alarm(alarms, REMINDER);
        // Integer division of milliseconds by a day: a trigger 14 days away reads 14, or 13 once
        // any time has passed between scheduling and this clock read, so both values pass.
        long days = (reminder.getTriggerAtMs() - System.currentTimeMillis()) / Duration.ofDays(1).toMillis();
        assertTrue("two weeks out: " + days, days == 13 || days == 14);
        assertEquals("and five set-up alarms", 6, alarms.getScheduledAlarms().size());
        // Both alarms are kept here because their PendingIntents are fired later, after the
        // reminder has been cancelled from the alarm manager.
        ScheduledAlarm setUp = alarm(alarms, SET_UP);

        // A second launch within the hour of the first keeps the reminder set.
        Launcher.launch();
        assertNotNull("kept inside the hour", alarm(alarms, REMINDER));
        // the first start was an hour ago
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        long firstSet = prefs.getLong("notification_first_set_time", 0);
        // Moving the stored first-set time back 61 minutes makes the next launch see the first
        // start as more than an hour old.
        prefs.edit().putLong("notification_first_set_time", firstSet - Duration.ofMinutes(61).toMillis()).apply();
        Launcher.launch();
        // That third launch cancels the reminder, which leaves only the five set-up alarms.
        assertNull("cancelled an hour after", alarm(alarms, REMINDER));
        assertEquals(5, alarms.getScheduledAlarms().size());

        // Registered before the alarms fire so the notifications' shown events are captured.
        mEvents = new Recorder();
        // The cancelled reminder's PendingIntent can still be sent; going by the checks below, it
        // posts notification id 2 and the set-up alarm posts id 4.
        reminder.operation.send();
        setUp.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE));
        assertEquals("See what's new on the wiki.",
                notifications.getNotification(2).extras.getString(Notification.EXTRA_TEXT));
        Notification fourWeeks = notifications.getNotification(4);
        assertEquals("SpongeBob SquarePants Wiki", fourWeeks.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New pages and videos are waiting on the wiki.", fourWeeks.extras.getString(Notification.EXTRA_TEXT));

        // The content intent starts home with the copy and id extras; setting up HomeWikiActivity
        // with that intent lets the app report the opened event checked below.
        fourWeeks.contentIntent.send();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("HomeWikiActivity copy=New pages and videos are waiting on the wiki. id=4", Launcher.describe(home));
        Robolectric.buildActivity(HomeWikiActivity.class, home).setup();
        // containsAll rather than equals, because other events may be reported too and their order
        // is not checked.
        assertTrue(mEvents.mEvents.toString(), mEvents.mEvents.containsAll(Arrays.asList(
                "2LocalNotificationViewed", "FourWeeksNotification shown", "FourWeeksNotification opened")));
    }

    @Test
    public void newAppInANewlyOfferedLanguageSchedulesTheNoticeThatOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The main looper is drained first so work already queued on it runs before the
        // preferences are edited, not after.
        shadowOf(Looper.getMainLooper()).idle();
        // A stored app version and saved languages holding only en make German, set as the default
        // locale below, a newly offered language when onCreate runs again.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("app_version", "2.0.0")
                .putStringSet("saved_languages", Collections.singleton("en"))
                .apply();
        Locale locale = Locale.getDefault();
        // The locale is switched only around onCreate and restored in finally so that later tests
        // keep the original default.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Parse allows one initialisation per process, as Launcher.tearDownApp notes, and the
            // application's onCreate runs a second time here.
            TestSingleWikiaApplication.forgetParse();
            app.onCreate();
        } finally {
            Locale.setDefault(locale);
        }
        // The next scheduled alarm is expected to be the language notice; firing it posts the
        // notice from background work.
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        alarm.operation.send();
        Notification notice = awaitNotification();
        assertEquals("The wiki now speaks Deutsch. Tap to read it in your language.",
                notice.extras.getString(Notification.EXTRA_TEXT));

        notice.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HomeWikiActivity", Launcher.describe(shadowOf(app).getNextStartedActivity()));
    }

    private static Intent push(String action, String pushAction) {
        // The action is concatenated into the JSON without escaping, so it must not contain a
        // quote; the title and alert are the same for every push.
        return new Intent(action).setPackage(PACKAGE).putExtra("com.parse.Data", "{\"title\":\"Starfish news\","
                + "\"alert\":\"Patrick has a new page\",\"action\":\"" + pushAction + "\"}");
    }

    /** The one posted notification, once the background work that posts it is done (10 s at most). */
    private static Notification awaitNotification() throws InterruptedException {
        ShadowNotificationManager manager = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls every 20 ms and idles the main looper each time so work posted back from
        // background threads runs; stops at the first notification or after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (manager.size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one notification is expected; a timeout surfaces here as a size of 0.
        assertEquals(1, manager.size());
        return manager.getAllNotifications().get(0);
    }

    private static ScheduledAlarm alarm(ShadowAlarmManager alarms, String action) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Compares each alarm's PendingIntent saved-intent action and returns the first match,
            // or null when none matches, which the cancellation check relies on.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Records the events the app reports while it is registered. */
    private static final class Recorder implements Trackable {
        /**
         * Event names in the order reported; the dimensions are dropped.
         */
        final List<String> mEvents = new ArrayList<>();

        Recorder() {
            EventTracker.get().register(this);
        }

        /**
         * Only onEvent records anything; the other Trackable callbacks do nothing.
         */
        public void registerTracker() { }
        public void unregisterTracker() { }
        public void onStart(Activity activity) { }
        public void onStop(Activity activity) { }
        public void onResume(Activity activity) { }
        public void onPause(Activity activity) { }
        public void onEvent(String event, Map<String, String> dimensions) {
            mEvents.add(event);
        }
        public void setUserId(String userId) { }
        public void setBeaconId(String beaconId) { }
    }
}
