/*
 * A support TabLayout that can cap its measured width and draw a flat underline beneath its tabs.
 * Colour and height come from attributes or from setDefaultUnderlineProperties, and the line is
 * painted before super.onDraw.
 */
package com.cydanix.commons.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.cydanix.commons.R;
import com.cydanix.commons.utils.ViewUtils;

public class UnderlinedTabLayout extends TabLayout {

    private static final int COLOR_NOT_DEFINED = 0;

    protected Paint defaultUnderlinePaint;
    protected int defaultUnderlineHeight;

    private int maxWidth;

    public UnderlinedTabLayout(Context context) {
        this(context, null);
    }

    public UnderlinedTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinedTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UnderlinedTabLayout);
        setDefaultUnderlineProperties(a.getColor(R.styleable.UnderlinedTabLayout_underlineColor,
            COLOR_NOT_DEFINED),
            a.getDimensionPixelSize(R.styleable.UnderlinedTabLayout_underlineHeight, 0));
        a.recycle();
    }

    /**
     * Package-private so the wrapping layout can replace the values read in the constructor; an
     * unset colour nulls the paint, which turns the line off in onDraw.
     */
    void setDefaultUnderlineProperties(int color, int height) {
        if (color == COLOR_NOT_DEFINED) {
            defaultUnderlinePaint = null;
        } else {
            defaultUnderlinePaint = new Paint();
            defaultUnderlinePaint.setColor(color);
        }

        defaultUnderlineHeight = height;
    }

    /**
     * Only stored; the cap is read at the next measure pass.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (defaultUnderlinePaint != null) {
            // Child 0 is the strip holding the tabs, so the line stops where the tabs end instead
            // of spanning the whole view.
            int tabContainerWidth = getChildAt(0).getWidth();
            canvas.drawRect(0, getHeight() - defaultUnderlineHeight, tabContainerWidth,
                getHeight(), defaultUnderlinePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
            ViewUtils.getMaxWidthMeasureSpec(widthMeasureSpec, maxWidth), heightMeasureSpec);
    }
}
