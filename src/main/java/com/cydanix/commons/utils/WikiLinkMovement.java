/*
 * Makes a tapped link report its URL: the touch point is mapped to a character offset, the URLSpan
 * at that offset is looked up, and on finger-up its URL goes to the callback. Other touches fall
 * through to LinkMovementMethod.
 */
package com.cydanix.commons.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod that hands a tapped link's URL to a callback instead of opening it.
 */
public class WikiLinkMovement extends LinkMovementMethod {

    private final OnLinkClickedCallback mCallback;

    public WikiLinkMovement(OnLinkClickedCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the lifted finger triggers the callback; down and move events still go to super.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            URLSpan link = getLinkAt(widget, buffer, event);
            if (link != null) {
                mCallback.onLinkClicked(link.getURL());
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * The link under the touch, or null.
     */
    protected URLSpan getLinkAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates are relative to the view, so padding is taken off and scroll added to
        // reach layout coordinates; a touch at x=50 with 16px padding and no scroll gives 34.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // With equal start and end, getSpans returns the spans covering that offset; where several
        // match, the first in the array is used.
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        return links.length > 0 ? links[0] : null;
    }

    public interface OnLinkClickedCallback {
        void onLinkClicked(String url);
    }
}
