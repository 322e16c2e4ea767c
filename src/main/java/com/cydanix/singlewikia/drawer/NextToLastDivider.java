/*
 * A RecyclerView decoration that separates the last drawer item from the rest. getItemOffsets
 * leaves a gap of mOffset below the next-to-last item and mOffset above the last item. onDraw
 * paints the theme's list divider inside that gap. Both methods work from adapter positions and
 * assume a LinearLayoutManager.
 */
package com.cydanix.singlewikia.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.singlewikia.spongebob.R;

public class NextToLastDivider extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOffset;

    public NextToLastDivider(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        // The dimension is cast to int before dividing, so the division is integer: 144.0 px
        // becomes 144 / 4 = 36 px.
        mOffset = (int) context.getResources().getDimension(R.dimen.drawer_item_min_height) / 4;

        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The adapter is asked for its count directly, since visible children can differ from the
        // data size.
        int itemCount = parent.getAdapter().getItemCount();
        if (itemCount < 1) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // With 6 items this is 4. With a single item it is -1, which is below any visible
        // position, so the return below is skipped and the null child check stops drawing.
        int secondToEnd = parent.getAdapter().getItemCount() - 2;

        // If the next-to-last item lies below the visible range, there is nothing to draw under.
        if (secondToEnd > lastVisibleItem) {
            return;
        }

        // Converts the adapter position to a child index. For example, with positions 1 to 5
        // visible, position 4 becomes child 3. If the item has scrolled above the top, the index
        // is negative and getChildAt returns null.
        int childIndex = secondToEnd - firstVisibleItem;

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        View child = parent.getChildAt(childIndex);
        // next to last item is not laid out (single item or scrolled off the top)
        if (child == null) {
            return;
        }

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + mDivider.getIntrinsicHeight();

        // Moved down by mOffset so the divider sits inside the gap that getItemOffsets added below
        // this child.
        mDivider.setBounds(left, top + mOffset, right, bottom + mOffset);
        mDivider.draw(c);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last-item test comes first, so with one item (nextToLast = -1) that item gets only
        // the top gap.
        int position = parent.getChildPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int nextToLast = itemCount - 2;
        if(position == itemCount - 1) // last item
           outRect.set(0, mOffset , 0, 0);
        else if(position == nextToLast) // next to last item
            outRect.set(0, 0, 0, mOffset);
        else
            // rest
           outRect.set(0, 0, 0, 0);
    }
}
