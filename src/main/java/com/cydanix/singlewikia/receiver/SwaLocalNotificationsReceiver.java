/*
 * Handles local reminder broadcasts. It checks the intent first, then shows a notification titled
 * with the app's full name that carries the copy text. Tapping it starts HomeWikiActivity with the
 * same id and copy. Ids 2 and 4 are also reported to the tracker, and id 4 additionally starts the
 * notification A/B test.
 */
package com.cydanix.singlewikia.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.cydanix.library.abtest.NotificationABTest;
import com.cydanix.library.receiver.LocalNotificationsReceiver;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.tracker.logger.CrashlyticsLogger;

public class SwaLocalNotificationsReceiver extends LocalNotificationsReceiver {

    private static final String TAG = SwaLocalNotificationsReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a wrong action or a missing copy this throws, so nothing below runs for such
        // intents.
        checkIntent(context, intent);
        final String userContent = context.getString(R.string.app_name_full);
        // A missing id gives -1, which matches no case below, so only the notification is shown.
        final int notificationIndex = intent.getIntExtra("id", -1);
        final String notificationCopy = intent.getStringExtra("copy");

        invokeNotification(context, notificationIndex, userContent, notificationCopy,
                getIntentForNotification(context, notificationCopy, notificationIndex));
        // Any id other than 2 or 4 is shown but not tracked.
        switch (notificationIndex) {
            case 2:
                TrackerUtil.twoWeeksNotificationViewed();
                break;
            case 4:
                NotificationABTest.reportTestStarted(context);
                TrackerUtil.fourWeeksNotificationViewed(notificationCopy);
                break;
        }
    }

    private void checkIntent(Context context, Intent intent) {
        // The comparison ignores case. A null action never matches, so it also throws.
        if (!IntentActions.openLocalNotification(context).equalsIgnoreCase(intent.getAction())) {
            IllegalArgumentException e = new IllegalArgumentException(intent.getAction()
                    + " action is not supported");
            CrashlyticsLogger.log(TAG, e);
            throw e;
        }

        // Only the key's presence is checked, so a copy extra that was set to null still passes.
        if (!intent.hasExtra("copy")) {
            IllegalArgumentException e = new IllegalArgumentException("Intent should contain copy " +
                    "argument.");
            CrashlyticsLogger.log(TAG, e);
            throw e;
        }
    }

    @Override
    public int getIconResource() {
        return R.drawable.ic_notify_wikia;
    }

    public Intent[] getIntentForNotification(Context context, String notificationCopy, int id) {
        final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // Together, CLEAR_TOP and SINGLE_TOP make an existing HomeWikiActivity receive the id and
        // copy as a new intent instead of being recreated.
        taskStackBuilder.addNextIntent(new Intent(context, HomeWikiActivity.class)
                .putExtra("id", id)
                .putExtra("copy", notificationCopy)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // The stack holds just this one intent, so the array has a single element.
        return taskStackBuilder.getIntents();
    }
}
