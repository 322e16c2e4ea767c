package com.cydanix.commons.utils;

import android.content.Context;

public final class TabletUtils {

    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private TabletUtils() {
    }

    /**
     * True on screens whose shorter side is at least 600dp, in either orientation; a phone held
     * sideways stays a phone.
     */
    public static boolean isInTabletMode(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }
}
