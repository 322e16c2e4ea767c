/*
 * Onboarding page that lays out up to four feature tiles in two rows of two, taking each feature
 * flag from the hosting activity. Tiles are built once in onResume as invisible views and queued
 * in mFadeInViews. When the pager reports the page on screen, they fade in one after another, each
 * starting when the previous animation ends. Its button finishes the activity with RESULT_OK.
 */
package com.cydanix.library.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.util.OnboardingDataProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnboardingFeaturesFragment extends OnboardingFragment {

    /**
     * Together with MAX_CHILDREN this gives two rows of two; further enabled features are silently
     * skipped.
     */
    private static final int MAX_FEATURES = 4;
    private static final int MAX_CHILDREN = 2;

    private LinearLayout mTopRow;
    private LinearLayout mBottomRow;
    /**
     * Holds the tiles in the order they were added, which is also the order they fade in; its size
     * is the count of added features.
     */
    private List<View> mFadeInViews = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnboardingDataProvider mOnboardingDataProvider;

    private View.OnClickListener letsGetStartedClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnboardingDataProvider, otherwise the cast throws
        // ClassCastException on attach.
        mOnboardingDataProvider = (OnboardingDataProvider) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnboardingDataProvider = null;
    }

    @Override
    protected int getIconId() {
        return R.drawable.ic_onboarding_discover;
    }

    @Override
    protected int getTextId() {
        return R.string.onboarding_features_text;
    }

    @Override
    protected void setUpLowerContent(LayoutInflater inflater) {
        super.setUpLowerContent(inflater);

        // button_wrapper is looked up in the content that super.setUpLowerContent inflates into
        // the lower container, so the super call must come first.
        View button = mLowerContentContainer.findViewById(R.id.button_wrapper);
        button.setOnClickListener(letsGetStartedClick);
        button.setVisibility(View.VISIBLE);
        ((TextView) mLowerContentContainer.findViewById(R.id.button_text)).setText(R.string.lets_get_started);
    }

    @Override
    protected void setUpperContentContainer(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a non-null root attaches the layout to parent and returns parent, so both
        // rows are found by searching the container.
        View rootView = inflater.inflate(R.layout.onboarding_features, parent);

        mTopRow = (LinearLayout) rootView.findViewById(R.id.onboarding_features_top_row);
        mBottomRow = (LinearLayout) rootView.findViewById(R.id.onboarding_features_bottom_row);
        mInflater = inflater;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows keep their children while the view exists, so resuming again must not add the
        // tiles a second time.
        if (mTopRow.getChildCount() != 0) {//the features have already been added
            return;
        }
        mFadeInViews.clear();
        addAvailableFeatures();
    }

    @Override
    public void notifyOnScreen(Runnable callback) {
        // Runs at most once and does nothing once detached, since getAnimation needs an activity.
        if (mHasAnimationBeenTriggered || getActivity() == null) {
            return;
        }
        mHasAnimationBeenTriggered = true;
        animateNextView(mFadeInViews.iterator());
    }

    @Override
    protected int getTitleId() {
        return R.string.discover;
    }

    private void addAvailableFeatures() {
        int iconSize = Math.round(getResources().getDimension(R.dimen.onboarding_icon_size));
        // Fixed order of checks: with discussions, video and random enabled, the top row gets
        // discussions and video and the bottom row gets random.
        if (mOnboardingDataProvider.hasDiscussions()) {
            addSingleFeature(R.drawable.ic_onboarding_discussions, R.string.discussions, iconSize);
        }
        if (mOnboardingDataProvider.hasMaps()) {
            addSingleFeature(R.drawable.ic_onboarding_maps, R.string.maps, iconSize);
        }
        if (mOnboardingDataProvider.hasVideo()) {
            addSingleFeature(R.drawable.ic_onboarding_videos, R.string.videos_header, iconSize);
        }
        if (mOnboardingDataProvider.hasCommunities()) {
            addSingleFeature(R.drawable.ic_onboarding_communities, R.string.communities_onboarding_title, iconSize);
        }
        if (mOnboardingDataProvider.hasRandom()) {
            addSingleFeature(R.drawable.ic_onboarding_random, R.string.random, iconSize);
        }
        // With two or fewer features the bottom row stays empty, so it is removed and the top row
        // switches to wrap_content height.
        if (mBottomRow.getChildCount() == 0) {//only the first row is filled
            hideBottomRow();
        }
    }

    private void addSingleFeature(@DrawableRes int featureIconRes, @StringRes int featureNameRes, int iconSize) {
        if (mFadeInViews.size() >= MAX_FEATURES) {//There is room only for two rows with 2 features each, this limit makes sure that we don't violate UI design
            return;
        }

        // Tiles fill the top row first; for example, the third tile finds two children there and
        // goes to the bottom row.
        LinearLayout currentRow = mTopRow.getChildCount() == MAX_CHILDREN ? mBottomRow : mTopRow;
        TextView onboardingFeature = (TextView) mInflater.inflate(R.layout.onboarding_feature, null);
        Drawable featureIcon = getResources().getDrawable(featureIconRes);
        // Full size with weight 1 splits each row evenly between its tiles.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);

        StyleUtils.setColorMask(mContext, featureIcon, R.color.actionbar_background);
        featureIcon.setBounds(0, 0, iconSize, iconSize);

        onboardingFeature.setCompoundDrawables(null, featureIcon, null, null);
        onboardingFeature.setText(featureNameRes);
        onboardingFeature.setLayoutParams(layoutParams);
        // If the fade-in has already run, new tiles are shown at once because no animation will
        // reveal them.
        onboardingFeature.setVisibility(mHasAnimationBeenTriggered ? View.VISIBLE : View.INVISIBLE);//we need to use invisible view in order for animation to work properly
        currentRow.addView(onboardingFeature);

        mFadeInViews.add(onboardingFeature);
    }

    private void hideBottomRow() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTopRow.setLayoutParams(layoutParams);
        mBottomRow.setVisibility(View.GONE);
    }

    final void animateNextView(Iterator<View> viewIterator) {
        if (!viewIterator.hasNext()) {
            return;
        }

        // Each call animates one view and the listener calls back here on its end, so the tiles
        // fade in one after another until the iterator runs out.
        View nextView = viewIterator.next();
        Animation animation = getAnimation(R.anim.fade_in);
        animation.setAnimationListener(getAnimationListener(viewIterator, nextView));
        nextView.startAnimation(animation);
    }

    private Animation.AnimationListener getAnimationListener(final Iterator<View> viewIterator, final View nextView) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Makes the view stay visible after the fade, since its underlying visibility is
                // still INVISIBLE.
                nextView.setVisibility(View.VISIBLE);
                animateNextView(viewIterator);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }
}
