/*
 * Shows and hides the soft keyboard, with both public methods looking up the activity's
 * InputMethodManager through one private helper.
 */
package com.cydanix.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Hides the soft keyboard of the focused view; does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            // The keyboard is hidden by the focused view's window token, so the request reaches
            // the window that holds focus.
            getInputMethodManager(activity).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus is requested before showing, since showSoftInput acts on the view that takes the
        // input; SHOW_IMPLICIT marks the request as not made directly by the user.
        editText.requestFocus();
        getInputMethodManager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
