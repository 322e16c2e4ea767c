/*
 * Draws the same drawable in every state and marks the pressed state with a LIGHTEN colour filter
 * instead of a second image. onStateChange looks for state_pressed, sets or clears the filter, and
 * then lets StateListDrawable pick the child. isStateful returning true makes sure state changes
 * reach it.
 */
package com.cydanix.library.view.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class HighlightStateListDrawable extends StateListDrawable {

    private int selectionColor;

    public HighlightStateListDrawable(Drawable drawable, int selectionColor) {
        super();
        this.selectionColor = selectionColor;
        addState(new int[]{android.R.attr.state_pressed}, drawable);
        addState(new int[]{}, drawable);
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean isPressedStateSet = false;

        for (int state : states) {
            if (state == android.R.attr.state_pressed) {
                isPressedStateSet = true;
            }
        }

        if (isPressedStateSet) {
            super.setColorFilter(selectionColor, PorterDuff.Mode.LIGHTEN);
        } else {
            super.clearColorFilter();
        }

        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
