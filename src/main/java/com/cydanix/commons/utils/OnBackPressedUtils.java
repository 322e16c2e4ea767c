/*
 * Passes a back press on to those fragments of a FragmentManager that implement the nested
 * OnBackPressedListener; other fragments are skipped.
 */
package com.cydanix.commons.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class OnBackPressedUtils {

    private OnBackPressedUtils() {
    }

    /**
     * Tells each added fragment that listens for it about a back press.
     */
    public static void callFragmentsOnBackPressed(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            // instanceof is false for a null entry, so any such entry in the list is skipped as
            // well.
            if (fragment instanceof OnBackPressedListener) {
                ((OnBackPressedListener) fragment).onBackPressed();
            }
        }
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
