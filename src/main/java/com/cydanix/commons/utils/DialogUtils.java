/*
 * Builds ready-made alert dialogs from the commons string resources.
 */
package com.cydanix.commons.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.cydanix.commons.R;

public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Tells that the device is offline; the caller shows it.
     */
    public static AlertDialog offlineDialog(Context context) {
        // The OK button has a null listener, so tapping it simply dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.connection_offline)
                .setMessage(R.string.device_offline)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
