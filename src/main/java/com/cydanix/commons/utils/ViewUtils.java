package com.cydanix.commons.utils;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Limits a width measure spec to maxWidth pixels; 0 means no limit. An unspecified width
     * becomes "at most maxWidth".
     */
    public static int getMaxWidthMeasureSpec(int widthMeasureSpec, int maxWidth) {
        if (maxWidth <= 0) {
            return widthMeasureSpec;
        }
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, maxWidth), mode);
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Scrolls so the view's top edge is at the top of the scroll view. A null view, or one not
     * inside the scroll view, leaves it where it is.
     */
    public static void scrollToView(View view, ScrollView scrollView) {
        if (view == null) {
            return;
        }
        int top = 0;
        View current = view;
        while (current != scrollView) {
            top += current.getTop();
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return;
            }
            current = (View) parent;
        }
        scrollView.smoothScrollTo(0, top);
    }
}
