package com.cydanix.commons.utils;

import android.view.animation.Animation;

/**
 * AnimationListener with empty methods, so a caller overrides only those it needs.
 */
public abstract class WikiAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
