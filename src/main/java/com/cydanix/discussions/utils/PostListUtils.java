package com.cydanix.discussions.utils;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.cydanix.discussions.R;

/**
 * The moderation snackbar shared by the thread list and the thread screen.
 */
public final class PostListUtils {

    private PostListUtils() {
    }

    /**
     * Shows the text with one action (Undo or Try again) until it is dismissed or replaced.
     */
    public static Snackbar displayModerationSnackbar(CoordinatorLayout coordinatorLayout, String text,
                                                     String actionText, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionText, listener)
                .setActionTextColor(coordinatorLayout.getResources().getColor(R.color.active_element));
        snackbar.show();
        return snackbar;
    }

    /**
     * A snackbar not shown yet (null) is skipped.
     */
    public static void dismissSnackbar(Snackbar snackbar) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
