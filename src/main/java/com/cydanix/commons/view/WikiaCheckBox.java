/*
 * Adds to AppCompatCheckBox one setter that turns a colour resource into a colour state list and
 * applies it as the box tint through the support-library method.
 */
package com.cydanix.commons.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * CheckBox whose box can be tinted with a colour resource on every Android version.
 */
public class WikiaCheckBox extends AppCompatCheckBox {

    public WikiaCheckBox(Context context) {
        super(context);
    }

    public WikiaCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WikiaCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCompatButtonTint(int colorResId) {
        // getColorStateList reads either a plain colour or a selector resource, so checked and
        // unchecked states can have different tints.
        setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), colorResId));
    }
}
