package com.cydanix.library.abtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amazon.insights.VariationSet;
import com.cydanix.abtests.AbTest;

/**
 * The test of the four-week local notification: showing it starts the test for this device, and
 * opening the app from it is the conversion. The notification's id travels in the "id" extra.
 */
public class NotificationABTest extends AbTest {

    private static final String PROJECT_NAME = "Local Notifications";
    private static final String EVENT_VISIT_NAME = "FourWeeksNotification shown";
    private static final String EVENT_CONVERSION_NAME = "FourWeeksNotification opened";
    private static final String KEY_NOTIFICATION_ID = "id";
    private static final int TESTED_NOTIFICATION_ID = 4;

    private static NotificationABTest sInstance;

    private NotificationABTest(Context context) {
        super(context, PROJECT_NAME);
    }

    private static NotificationABTest get(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationABTest(context);
        }
        return sInstance;
    }

    public static void reportTestStarted(Context context) {
        get(context).reportTestStarted(EVENT_VISIT_NAME);
    }

    /**
     * Only a start from the tested notification counts.
     */
    public static void reportConversionEvent(Activity activity, Intent intent) {
        if (intent != null && intent.getIntExtra(KEY_NOTIFICATION_ID, -1) == TESTED_NOTIFICATION_ID) {
            get(activity).reportConversionEvent(EVENT_CONVERSION_NAME);
        }
    }

    @Override
    protected void onVariationReceived(VariationSet variationSet) {
        // The test reads no variable: the copy of the notification is chosen where it is built.
    }
}
