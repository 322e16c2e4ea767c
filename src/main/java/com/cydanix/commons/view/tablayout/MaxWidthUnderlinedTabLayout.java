/*
 * A FrameLayout wrapper that reads tab styling attributes and inflates a layout whose first child
 * is an UnderlinedTabLayout. It hands that child the max width, the underline colour and height,
 * and the tab text colours. When an underline colour is set, it also paints a translucent strip of
 * the same height across its own full width. That strip sits behind the child's full-colour line,
 * which spans only the tabs.
 */
package com.cydanix.commons.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cydanix.commons.R;
import com.cydanix.commons.utils.StyleUtils;

public class MaxWidthUnderlinedTabLayout extends FrameLayout {

    private static final int BACKGROUND_UNDERLINE_ALPHA = 80;
    /**
     * 0 stands for an unset attribute, so a fully transparent colour given in XML is treated the
     * same as none.
     */
    private static final int COLOR_NOT_DEFINED = 0;

    private Paint backgroundUnderlinePaint;
    protected int defaultUnderlineHeight;

    public MaxWidthUnderlinedTabLayout(Context context) {
        this(context, null);
    }

    public MaxWidthUnderlinedTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxWidthUnderlinedTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(
            attrs, R.styleable.MaxWidthUnderlinedTabLayout, 0, 0);

        int maxTabWidth = a.getDimensionPixelSize(
            R.styleable.MaxWidthUnderlinedTabLayout_maxWidth, 0);
        int normalTabTextColor = a.getColor(
            R.styleable.MaxWidthUnderlinedTabLayout_normalTabTextColor, COLOR_NOT_DEFINED);
        int selectedTabTextColor = a.getColor(
            R.styleable.MaxWidthUnderlinedTabLayout_selectedTabTextColor, COLOR_NOT_DEFINED);
        int tabUnderlineColor = a.getColor(
            R.styleable.MaxWidthUnderlinedTabLayout_underlineColor, COLOR_NOT_DEFINED);

        if (tabUnderlineColor == COLOR_NOT_DEFINED) {
            backgroundUnderlinePaint = null;
        } else {
            int backgroundTabUnderlineColor = StyleUtils
                .generateTransparentColor(BACKGROUND_UNDERLINE_ALPHA, tabUnderlineColor);

            backgroundUnderlinePaint = new Paint();
            backgroundUnderlinePaint.setColor(backgroundTabUnderlineColor);

            defaultUnderlineHeight = a.getDimensionPixelSize(
                R.styleable.MaxWidthUnderlinedTabLayout_underlineHeight, 0);
            // FrameLayout skips onDraw by default; without this the strip would never be drawn.
            setWillNotDraw(false);
        }
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_max_width_underlined_tab_layout, this, true);
        // With attachToRoot true the inflated root is added as child 0, and the cast relies on
        // that root being an UnderlinedTabLayout.
        UnderlinedTabLayout tabLayout = (UnderlinedTabLayout) getChildAt(0);

        tabLayout.setMaxWidth(maxTabWidth);
        // These values overwrite what the child read from its own attributes. An unset colour
        // clears its underline paint, and the height stays 0 unless a colour was set.
        tabLayout.setDefaultUnderlineProperties(tabUnderlineColor, defaultUnderlineHeight);
        tabLayout.setTabTextColors(normalTabTextColor, selectedTabTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundUnderlinePaint != null) {
            // With a 100px height and a 4px underline, the strip spans y 96 to 100 across the full
            // width, and the children drawn by super land on top of it.
            canvas.drawRect(0, getHeight() - defaultUnderlineHeight, getWidth(),
                getHeight(), backgroundUnderlinePaint);
        }
        super.onDraw(canvas);
    }

}
