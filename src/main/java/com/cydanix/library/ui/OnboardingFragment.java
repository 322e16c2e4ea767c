/*
 * Base class for onboarding pages: builds a shared layout with an upper container, a lower
 * container holding a title and text, and an icon inside a tinted circle. Subclasses supply the
 * icon, text and title resources and may add upper content. They react when the pager reports the
 * page on screen, using mHasAnimationBeenTriggered so the entry animation runs once. Context and
 * Handler are held only between attach and detach.
 */
package com.cydanix.library.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;

public abstract class OnboardingFragment extends Fragment implements OnboardingPagerFragment.OnScreenListener {

    private static final int STROKE_WIDTH = 1;
    protected Context mContext;
    protected Handler mHandler;
    protected FrameLayout mUpperContentContainer;
    protected FrameLayout mLowerContentContainer;
    protected RelativeLayout mParent;
    /**
     * Set by subclasses once their entry animation starts; it is never reset here, so it stays
     * true for the life of the fragment instance.
     */
    protected boolean mHasAnimationBeenTriggered;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mHandler = new Handler();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        // A null token removes every pending callback and message, so nothing posted runs after
        // the fragment has lost its context.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParent = (RelativeLayout) inflater.inflate(R.layout.fragment_onboarding, container, false);
        mUpperContentContainer = (FrameLayout) mParent.findViewById(R.id.onboarding_content_upper);
        mLowerContentContainer = (FrameLayout) mParent.findViewById(R.id.onboarding_content_lower);

        // Order matters: the icon circle is inflated into the lower container after the text, so
        // it is added after the text views.
        setUpperContentContainer(inflater, mUpperContentContainer);
        setUpLowerContent(inflater);
        setUpIconCircle(inflater);

        return mParent;
    }

    protected abstract int getIconId();

    protected abstract int getTextId();

    /**
     * Sets up the view for the container that should host the topmost part of the fragment's layout
     *
     * @param inflater LayoutInflater that will be used to inflate child views
     * @param parent   View's parent
     */
    protected void setUpperContentContainer(LayoutInflater inflater, ViewGroup parent) {
    }

    protected void setUpLowerContent(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.onboarding_text, mLowerContentContainer);
        ((TextView) rootView.findViewById(R.id.onboarding_text)).setText(getTextId());
        ((TextView) rootView.findViewById(R.id.onboarding_title)).setText(getTitleId());
    }

    protected abstract int getTitleId();

    protected Animation getAnimation(int resId) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), resId);
        // A repeat count of 0 makes each loaded animation play once.
        animation.setRepeatCount(0);
        return animation;
    }

    private void setUpIconCircle(LayoutInflater inflater) {
        // Inflating into mLowerContentContainer attaches the icon layout and returns the
        // container, which is then searched for the icon views.
        View iconCircleLayout = inflater.inflate(R.layout.onboarding_icon, mLowerContentContainer);
        ImageView iconImageView = (ImageView) iconCircleLayout.findViewById(R.id.onboarding_icon);
        View circleView = iconCircleLayout.findViewById(R.id.onboarding_circle_view);
        // The circle's background in the layout must be a GradientDrawable, or this cast fails.
        GradientDrawable circleBackground = (GradientDrawable) circleView.getBackground();
        int fillColor = StyleUtils.getStyledAttributeColor(mContext, R.attr.main_background);
        int strokeColor = StyleUtils.getStyledAttributeColor(mContext, R.attr.list_divider_color);

        circleBackground.setColor(fillColor);
        // STROKE_WIDTH is passed as a raw pixel count, so the outline is one pixel at any density.
        circleBackground.setStroke(STROKE_WIDTH, strokeColor);


        iconImageView.setImageResource(getIconId());
        StyleUtils.setDrawableMask(mContext, iconImageView.getDrawable(), R.attr.general_icon_mask_color);
    }
}
