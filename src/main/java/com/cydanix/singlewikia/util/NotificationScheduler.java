/*
 * Schedules local notifications through AlarmManager and keeps their bookkeeping in the default
 * SharedPreferences. setFirstLocalNotification sets a one-off alarm two weeks out, and a later
 * call made more than an hour afterwards cancels it. setSecondLocalNotification counts launches.
 * On the first launch, or after more than four launches within four weeks, it restarts the count
 * and sets five setup alarms 28 days apart. Both paths build a PendingIntent keyed by notification
 * id, cancel any matching alarm, then set a new one for 17:00 on the target day.
 */
package com.cydanix.singlewikia.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.spongebob.R;

import java.util.Calendar;

public class NotificationScheduler {
    /**
     * Counted in days, like TWO_WEEKS and WEEK.
     */
    private static final int FOUR_WEEKS = 4 * 7;
    private static final int NOTIFICATION_HOUR = 17;
    private static final int NOTIFICATION_MINUTE = 0;
    private static final int LAUNCH_LIMIT = 4;
    private static final int MAX_NUMBER_OF_NOTIFICATIONS = 5;
    /**
     * In milliseconds; 24 * ONE_HOUR is one day, used below to turn a time span into whole days.
     */
    private static final long ONE_HOUR = 60 * 60 * 1000;

    private static final String LAUNCH_COUNT = "notification_launch_count";
    private static final String LAUNCH_START_DATE = "notification_launch_start_date";
    private static final String NOTIFICATION_FIRST_SET_TIME = "notification_first_set_time";

    private static final String TAG = "wikia-notification";
    private final Context mContext;

    private static final int NEVER_LAUNCHED = -1;
    private static final int NOTIFICATION_FIRST_ID = 1;
    private static final int TWO_WEEKS = 2 * 7;
    private static final int WEEK = 7;

    public NotificationScheduler(Context context) {
        mContext = context;
    }

    public void setFirstLocalNotification() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Zero means no first alarm has been set yet.
        long firstSetTime = prefs.getLong(NOTIFICATION_FIRST_SET_TIME, 0);

        if (firstSetTime == 0) {
            // the two-argument overload takes the days first, then the notification id
            setLocalNotificationAlarm(TWO_WEEKS, NOTIFICATION_FIRST_ID);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(NOTIFICATION_FIRST_SET_TIME, System.currentTimeMillis());
            editor.apply();

        } else if (System.currentTimeMillis() - firstSetTime > ONE_HOUR) {
            // Reached only on later calls. Once more than an hour has passed since the first alarm
            // was set, the id-1 alarm is cancelled, so a repeat call within the hour leaves it in
            // place.
            cancel(createPendingIntent(NOTIFICATION_FIRST_ID, false));
        }
    }

    public void setSecondLocalNotification() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // -1 marks a fresh install; the value is incremented below, and a reset stores 1.
        int launchCount = prefs.getInt(LAUNCH_COUNT, NEVER_LAUNCHED);
        boolean firstLaunch = (launchCount == NEVER_LAUNCHED);
        launchCount++;

        long currentDate = System.currentTimeMillis();
        // With no stored start date the current time is used, making the day count 0. Integer
        // division rounds down, so 30 hours gives 1 day.
        long startDate = prefs.getLong(LAUNCH_START_DATE, currentDate);
        long daysSinceFirstLaunch = (currentDate - startDate) / (24 * ONE_HOUR);

        // Example: a stored count of 4 becomes 5 here, which exceeds LAUNCH_LIMIT, so if under 28
        // days have passed the schedule restarts. At 28 days or more this is false and the count
        // just keeps rising.
        boolean launchesExpired = (daysSinceFirstLaunch < FOUR_WEEKS) && (launchCount > LAUNCH_LIMIT);

        if (firstLaunch || launchesExpired) {
            resetLaunchData(prefs, currentDate);
            setFourWeeksNotification();
        } else {
            prefs.edit().putInt(LAUNCH_COUNT, launchCount).apply();
        }
    }

    private void resetLaunchData(SharedPreferences prefs, long currentDate) {
        prefs.edit().putLong(LAUNCH_START_DATE, currentDate).putInt(LAUNCH_COUNT, 1).apply();
    }

    private void setFourWeeksNotification() {
        // Alarm ids 2 to 6 fire after 28, 56, 84, 112 and 140 days.
        for (int notificationsCounter = 1; notificationsCounter <= MAX_NUMBER_OF_NOTIFICATIONS; notificationsCounter++) {
            setLocalNotificationAlarm(notificationsCounter + 1, FOUR_WEEKS * notificationsCounter, true);
        }
    }

    /**
     * Seconds and milliseconds keep the current time's values, so a call at 09:30:12 with 14
     * yields 17:00:12 fourteen days later.
     */
    private Calendar getNotificationCalendar(int daysFromNow) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromNow);
        c.set(Calendar.HOUR_OF_DAY, NOTIFICATION_HOUR);
        c.set(Calendar.MINUTE, NOTIFICATION_MINUTE);
        return c;
    }

    public void setLocalNotificationAlarm(int days, int notificationId) {
        setLocalNotificationAlarm(notificationId, days, false);
    }

    public void setLocalNotificationAlarm(int notificationId, int days, boolean setUp) {
        Calendar c = getNotificationCalendar(days);
        PendingIntent pendingIntent = createPendingIntent(notificationId, setUp);
        // Cancelling first removes any alarm registered with an equal PendingIntent before the new
        // time is set.
        cancel(pendingIntent);
        schedule(c, pendingIntent);
    }

    private PendingIntent createPendingIntent(int notificationId, boolean setUp) {
        PendingIntent pendingIntent;
        // The request code is the notification id, so each id gets its own PendingIntent that can
        // be cancelled or replaced alone. setUp picks a SET_UP_NOTIFICATION broadcast or one
        // carrying the notification text with an id extra of 2.
        if (setUp) {
            Intent notificationIntent = new Intent("ABNotificationReceiver.SET_UP_NOTIFICATION");
            pendingIntent = PendingIntent.getBroadcast(mContext, notificationId, notificationIntent, 0);
        } else {
            Intent notificationIntent = new Intent(IntentActions.openLocalNotification(mContext));
            notificationIntent.putExtra("copy", mContext.getString(R.string.notification_local_first));
            notificationIntent.putExtra("id", NOTIFICATION_FIRST_ID + 1);
            pendingIntent = PendingIntent.getBroadcast(mContext, notificationId, notificationIntent, 0);
        }
        return pendingIntent;
    }

    private void cancel(PendingIntent pendingIntent) {
        AlarmManager alarmService = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmService.cancel(pendingIntent);
    }

    private void schedule(Calendar c, PendingIntent pendingIntent) {
        AlarmManager alarmService = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC fires by wall-clock time without waking the device, so a due alarm is delivered when
        // the device next wakes.
        alarmService.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);
    }

}
