/*
 * Reads the divider drawable from the theme once. getItemOffsets reserves room for the divider
 * after each child, and onDraw paints it into that room. Both methods branch on the same
 * orientation test, so the gap and the drawing line up.
 */
package com.cydanix.commons.recycler.decorator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider after every row of a vertical list, or after every column of a
 * horizontal one. The orientation is LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute list passed to obtainStyledAttributes; index 0 of the result is listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled after reading; the drawable fetched from it stays
        // usable.
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers follow the rows currently laid out.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation value other than VERTICAL takes the horizontal branch.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child and its bottom margin. For example, child bottom 200,
                // margin 8 and intrinsic height 2 give bounds from 208 to 210.
                final int top = child.getBottom() + params.bottomMargin;
                // Spans the parent's width inside its left and right padding.
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                final int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            // Painted in onDraw, which runs before the children are drawn, so rows overlapping the
            // gap cover it.
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets one divider height of space below it.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // Every item, the last one included, gets one divider width of space to its right.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
