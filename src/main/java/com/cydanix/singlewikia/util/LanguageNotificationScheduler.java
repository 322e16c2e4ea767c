/*
 * Schedules a one-off notification announcing that a language has become available. isNewApp and
 * hasNewLanguage compare the current app version and language set with what refreshCurrentData
 * last saved. setNotificationForLanguage arms an alarm for 17:00 the next day. When it fires, the
 * alarm sends a broadcast carrying the prebuilt notification and its id, and tapping the
 * notification sends a second broadcast.
 */
package com.cydanix.singlewikia.util;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

public class LanguageNotificationScheduler {

    private static final String KEY_SAVED_LANGUAGES = "saved_languages";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String TAG = "wikia-notification";

    /**
     * A hash of a fixed string, so the id is the same on every run and cancel can always find an
     * earlier language notification.
     */
    private static final int NOTIFICATION_ID = "languagePush".hashCode();

    private final Context mContext;
    private final WikiPreferences mWikiPreferences;
    private final SharedPreferences mPreferences;

    public LanguageNotificationScheduler(Context context) {
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mWikiPreferences = new WikiPreferences(context);
    }

    public boolean isNewApp() {
        // True on first run, when no version is stored, and whenever the stored version differs
        // from "2.0.1".
        return !"2.0.1".equals(mPreferences.getString(KEY_APP_VERSION, null));
    }

    /**
     * With current languages {en, de, fr} and saved {en, de}, the difference is {fr}, so "fr"
     * returns true. With nothing saved, the current set is the default, so the difference is empty
     * and the result is false.
     */
    public boolean hasNewLanguage(String locale) {
        Set<String> languages = mWikiPreferences.getLanguages();
        Set<String> savedLanguages = mPreferences.getStringSet(KEY_SAVED_LANGUAGES, languages);
        languages.removeAll(savedLanguages);
        return languages.contains(locale);
    }

    public void setNotificationForLanguage(final String locale) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any language notification still shown before arming a new one.
        manager.cancel(NOTIFICATION_ID);

        String language = getCapitalizedLanguageForCode(locale);
        Intent notificationIntent = new Intent("LanguagePushReceiver.SHOW_NOTIFICATION");
        notificationIntent.putExtra("notification_id", NOTIFICATION_ID);
        notificationIntent.putExtra("notification", getNotification(language));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a later locale overwrites an earlier one. Cancelling and then setting leaves
        // a single pending alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, getNotificationTime(), pendingIntent);
    }

    private String getCapitalizedLanguageForCode(String locale) {
        String language = new Locale(locale).getDisplayLanguage();
        // Upper-cases the first character of the display name, which follows the device's default
        // locale.
        return language.substring(0, 1).toUpperCase() + language.substring(1);
    }

    /**
     * The time is always tomorrow at 17:00 local time, even before 17:00 today: a call at 09:00
     * Monday fires at 17:00 Tuesday.
     */
    private long getNotificationTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 17);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return cal.getTimeInMillis();
    }

    private Notification getNotification(String language) {
        final String content = mContext.getString(R.string.language_push_content, language);
        Notification.Builder builder = new Notification.Builder(mContext);
        builder
                .setContentTitle(mContext.getString(R.string.app_name_full))
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_notify_wikia)
                .setContentIntent(getHomeIntent())
                .setAutoCancel(true);

        // Builder.build() exists only from Jelly Bean on, so older versions use getNotification(),
        // and the call stays isolated in the @TargetApi method.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                ? builder.getNotification()
                : buildNotification(builder);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildNotification(Notification.Builder builder) {
        return builder.build();
    }

    /**
     * The notification's tap action: a broadcast, not a direct activity launch.
     */
    private PendingIntent getHomeIntent() {
        Intent intent = new Intent("LanguagePushReceiver.OPEN_NOTIFICATION");
        return PendingIntent.getBroadcast(mContext, 0, intent, 0);
    }

    /**
     * After this save, isNewApp returns false and hasNewLanguage returns false until the wiki's
     * language set gains a member.
     */
    public void refreshCurrentData() {
        Set<String> languages = mWikiPreferences.getLanguages();
        mPreferences.edit()
                .putString(KEY_APP_VERSION, "2.0.1")
                .putStringSet(KEY_SAVED_LANGUAGES, languages)
                .apply();

    }
}
