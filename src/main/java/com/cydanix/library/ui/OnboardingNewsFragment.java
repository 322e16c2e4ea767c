/*
 * Onboarding "what's new" page that places a news wireframe image above the shared lower content.
 * The first time the pager reports the page on screen, the image is positioned from the display
 * height and slides up with a push-up animation. It is left visible when that animation ends.
 */
package com.cydanix.library.ui;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cydanix.library.R;

public class OnboardingNewsFragment extends OnboardingFragment {

    ImageView mNewsWireframe;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNewsWireframe = (ImageView) view.findViewById(R.id.onboarding_wireframe);
    }

    @Override
    protected void setUpperContentContainer(LayoutInflater inflater, ViewGroup parent) {
        // The parent argument is ignored; the news layout goes into the root at index 0, so it is
        // drawn beneath the shared content.
        View v = inflater.inflate(R.layout.onboarding_news, mParent, false);
        mParent.addView(v, 0);
    }

    @Override
    protected int getIconId() {
        return R.drawable.ic_onboarding_magnifying_glass;
    }

    @Override
    protected int getTextId() {
        return R.string.onboarding_news_text;
    }

    @Override
    public void notifyOnScreen(Runnable callback) {
        // One-shot: later on-screen notifications leave the wireframe where it is.
        if (!mHasAnimationBeenTriggered) {
            setNewsWireframeY();
            mHasAnimationBeenTriggered = true;
            Animation animation = getAnimation(R.anim.push_up_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mNewsWireframe.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mNewsWireframe.startAnimation(animation);
        }

    }

    @Override
    protected int getTitleId() {
        return R.string.whats_new;
    }

    private void setNewsWireframeY() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        int wireframeHeight = mNewsWireframe.getHeight();
        Resources resources = getResources();
        int bottomImageTextHeight = resources.getDimensionPixelSize(R.dimen.onboarding_lower_content_height);
        int wireframeMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_news_wireframe_top_margin);

        // The height is 0 before the view has been laid out, and then the layout's own position is
        // kept.
        if (wireframeHeight > 0) {
            // Places the image just above the lower content, but never higher than the margin; for
            // example, height 1920 minus lower content 600 minus image 800 gives y 520, while a
            // result below the margin is raised to the margin.
            int wireframeY = Math.max(wireframeMargin, screenSize.y - bottomImageTextHeight - wireframeHeight);
            mNewsWireframe.setY(wireframeY);
        }
    }
}
