package com.cydanix.commons.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydanix.commons.R;

/**
 * ImageView that paints its image in one mask colour. The colour comes from the maskColor
 * attribute, which may be a colour state list (e.g. grey while disabled), or from setMaskColor.
 */
public class MaskImageView extends ImageView {

    private ColorStateList mMaskColor;

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskImageView, defStyleAttr, 0);
        mMaskColor = a.getColorStateList(R.styleable.MaskImageView_maskColor);
        a.recycle();
        applyMask();
    }

    public void setMaskColor(int color) {
        mMaskColor = ColorStateList.valueOf(color);
        applyMask();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        applyMask();
    }

    private void applyMask() {
        // The super constructor already reports state changes, before any colour is read.
        if (mMaskColor != null) {
            setColorFilter(mMaskColor.getColorForState(getDrawableState(), mMaskColor.getDefaultColor()),
                    PorterDuff.Mode.SRC_IN);
        }
    }
}
