/*
 * Puts text on the system clipboard as a plain-text clip.
 */
package com.cydanix.commons.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text doubles as the clip's user-visible label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
