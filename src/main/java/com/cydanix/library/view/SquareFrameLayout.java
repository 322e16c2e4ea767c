/*
 * A FrameLayout whose height follows its width, so it always measures square. The parent's height
 * constraint is ignored, and children are measured against the same square spec. The constructors
 * only pass their arguments on.
 */
package com.cydanix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the height with the width spec to keep the layout square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
