/*
 * Posts a notification carried inside a broadcast, or opens the home wiki screen when such a
 * notification is tapped, and reports each event to the tracker. onReceive picks one of the two
 * private handlers by the intent action and ignores any other action.
 */
package com.cydanix.singlewikia.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

public class LanguageNotificationReceiver extends BroadcastReceiver {

    public static final String EXTRA_NOTIFICATION = "notification";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    public static final String ACTION_SHOW_NOTIFICATION = "LanguagePushReceiver.SHOW_NOTIFICATION";
    public static final String ACTION_OPEN_NOTIFICATION = "LanguagePushReceiver.OPEN_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (intent.getAction()) {
            case ACTION_SHOW_NOTIFICATION:
                showNotification(context, intent);
                break;
            case ACTION_OPEN_NOTIFICATION:
                openNotificationContent(context);
                break;
            default:
                break;
        }
    }

    private void showNotification(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
            Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
        // The id defaults to 0 when the extra is missing. Posting again with the same id replaces
        // the earlier notification instead of adding a new one.
        notificationManager.notify(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0), notification);
        TrackerUtil.langugageNotificationViewed();
    }

    private void openNotificationContent(Context context) {
        Intent intent = new Intent(context, HomeWikiActivity.class);
        // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP removes
        // any activities above an existing HomeWikiActivity, so that screen ends up in front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        TrackerUtil.languageNotificationOpened();
    }
}
