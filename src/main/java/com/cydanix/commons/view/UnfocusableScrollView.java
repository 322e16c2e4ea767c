/*
 * A ScrollView that keeps focus from being handed down to its content. The constructors only
 * forward to the platform ones, and the single override does the work.
 */
package com.cydanix.commons.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A {@link ScrollView} which does not pass focus on to its child views.
 */
public class UnfocusableScrollView extends ScrollView {

    public UnfocusableScrollView(Context context) {
        super(context);
    }

    public UnfocusableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnfocusableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UnfocusableScrollView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning true without calling super reports that focus was already placed, so no child is
     * asked to take it when focus is requested for this view.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }
}
