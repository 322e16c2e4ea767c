/*
 * Extends the link-tapping movement so that a finger lifted over plain text, outside any link,
 * reports onTextClicked and consumes the event; touches over links go to the parent's handling.
 */
package com.cydanix.commons.utils;

import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Like WikiLinkMovement, and a tap on the text outside any link is reported too.
 */
public class TextLinkMovement extends WikiLinkMovement {

    private final OnTextClickedCallback mCallback;

    public TextLinkMovement(OnTextClickedCallback callback) {
        super(callback);
        mCallback = callback;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only ACTION_UP is tested, so the down and move events of a tap still reach the parent
        // class.
        if (event.getAction() == MotionEvent.ACTION_UP && getLinkAt(widget, buffer, event) == null) {
            mCallback.onTextClicked();
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public interface OnTextClickedCallback extends WikiLinkMovement.OnLinkClickedCallback {
        void onTextClicked();
    }
}
