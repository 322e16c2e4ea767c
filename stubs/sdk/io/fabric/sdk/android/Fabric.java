package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served by any registry): with() keeps the
 * application context and starts the given kit, as the SDK does.
 */
public class Fabric {

    private static Fabric sSingleton;

    private final Context mContext;

    private Fabric(Context context) {
        mContext = context;
    }

    public static synchronized Fabric with(Context context, Crashlytics kit) {
        if (sSingleton == null) {
            sSingleton = new Fabric(context.getApplicationContext());
            kit.onStart(sSingleton.mContext);
        }
        return sSingleton;
    }
}
