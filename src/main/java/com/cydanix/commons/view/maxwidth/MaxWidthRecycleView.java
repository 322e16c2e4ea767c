/*
 * A RecyclerView whose width is capped by a maxWidth dimension from the MaxWidthLayout styleable;
 * the cap is applied by rewriting the width measure spec before the normal measure pass.
 */
package com.cydanix.commons.view.maxwidth;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cydanix.commons.R;
import com.cydanix.commons.utils.ViewUtils;

public class MaxWidthRecycleView extends RecyclerView {

    /**
     * Cap in pixels; stays 0 when no attribute is given or when the code-only constructor is used.
     */
    private int maxWidth;

    public MaxWidthRecycleView(Context context) {
        super(context);
        maxWidth = 0;
    }

    public MaxWidthRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public MaxWidthRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthLayout);
        maxWidth = a.getDimensionPixelSize(R.styleable.MaxWidthLayout_maxWidth, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is changed; the height spec passes through as given.
        super.onMeasure(ViewUtils.getMaxWidthMeasureSpec(widthMeasureSpec, maxWidth),
            heightMeasureSpec);
    }
}
