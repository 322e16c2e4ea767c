/*
 * Gives text views link handling through one shared LinkMovementMethod: the parent class handles
 * the touch on links first, then any selection left in the text is cleared.
 */
package com.cydanix.commons.utils;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod that leaves no selection highlight on a link after it is touched.
 */
public class NoSelectionLinkMovement extends LinkMovementMethod {

    private static NoSelectionLinkMovement sInstance;

    public static NoSelectionLinkMovement getInstance() {
        // Created on the first call and reused after that, so every widget given this method
        // shares one instance.
        if (sInstance == null) {
            sInstance = new NoSelectionLinkMovement();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = super.onTouchEvent(widget, buffer, event);
        Selection.removeSelection(buffer);
        return handled;
    }
}
