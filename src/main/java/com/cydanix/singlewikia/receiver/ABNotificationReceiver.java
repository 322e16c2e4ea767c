package com.cydanix.singlewikia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.spongebob.R;

/**
 * Receives the four-weekly set-up alarms of NotificationScheduler ("ABNotificationReceiver.SET_UP_NOTIFICATION",
 * no extras) and turns each into the four-week local notification (id 4, the one NotificationABTest
 * tests), which SwaLocalNotificationsReceiver posts.
 */
public class ABNotificationReceiver extends BroadcastReceiver {

    private static final int FOUR_WEEKS_NOTIFICATION_ID = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent(IntentActions.openLocalNotification(context))
                .setPackage(context.getPackageName())
                .putExtra("copy", context.getString(R.string.notification_local_second))
                .putExtra("id", FOUR_WEEKS_NOTIFICATION_ID));
    }
}
