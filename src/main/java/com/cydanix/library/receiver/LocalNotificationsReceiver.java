package com.cydanix.library.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/**
 * Base of the receivers that post a scheduled local notification; the app gives its icon.
 */
public abstract class LocalNotificationsReceiver extends BroadcastReceiver {

    public abstract int getIconResource();

    /**
     * Posts the notification under the id, replacing an earlier one of the same id. A tap starts
     * the intents as one back stack, the last on top.
     */
    protected void invokeNotification(Context context, int id, String title, String text, Intent[] intents) {
        PendingIntent contentIntent = PendingIntent.getActivities(context, id, intents,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(getIconResource())
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
