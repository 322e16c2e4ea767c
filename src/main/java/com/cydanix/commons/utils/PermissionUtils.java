/*
 * Wraps support-library runtime permission checks and requests, and the separate grant to write
 * system settings, which is asked for on a settings screen rather than in a dialog.
 */
package com.cydanix.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // Only PERMISSION_GRANTED gives true; any other result, denied included, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, int requestCode, String permission) {
        // The result arrives later in the activity's onRequestPermissionsResult, carrying the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * From Android M on, writing system settings needs a grant the user gives on a system screen.
     * Without it that screen is opened and false returned.
     */
    public static boolean checkCanWriteSettings(Context context) {
        // Settings.System.canWrite exists only from M on, so the version test must come first; the
        // || stops before the call on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }
}
