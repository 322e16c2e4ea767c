/*
 * Draws the theme's list divider below each visible RecyclerView child and reserves space for it.
 * The constructor reads android.R.attr.listDivider once; getItemOffsets adds the divider's
 * intrinsic height below every item, and onDraw paints the divider inside that gap.
 */
package com.cydanix.library.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    public VideoDividerItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        int left;
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The first visible child's divider starts at the parent's left padding; every later
            // one is also indented by the child's own left padding.
            left = parent.getPaddingLeft() + (i == 0 ? 0 : child.getPaddingLeft());
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Reserves exactly the divider's height below each item, which is where onDraw places it.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
