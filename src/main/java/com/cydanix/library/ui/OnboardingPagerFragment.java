package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydanix.commons.ui.BaseFragmentPagerAdapter;
import com.cydanix.commons.ui.CircleIndicatedPagerFragment;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;

/**
 * The onboarding pages (what's new, then the features) with their page indicator. Each page is
 * told when it comes on screen, so it can start its animation then.
 */
public class OnboardingPagerFragment extends CircleIndicatedPagerFragment<OnboardingPagerFragment.OnboardingPagerAdapter> {

    private static final String KEY_WIKI_ID = "wikiId";

    public static OnboardingPagerFragment newInstance(int wikiId) {
        OnboardingPagerFragment fragment = new OnboardingPagerFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_WIKI_ID, wikiId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The indicator is the pager's listener, so page changes are heard through it.
        mCirclePageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyOnScreen(position);
            }
        });
        view.findViewById(R.id.onboarding_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerUtil.onboardingSkipped();
                getActivity().finish();
            }
        });
        // The first page is on screen once the pager has added and laid it out.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                notifyOnScreen(mViewPager.getCurrentItem());
            }
        });
    }

    private void notifyOnScreen(int position) {
        Fragment page = isAdded() ? getFragment(position) : null;
        if (page instanceof OnScreenListener) {
            ((OnScreenListener) page).notifyOnScreen(null);
        }
    }

    /**
     * Back goes to the previous page; on the first page it is left to the activity.
     */
    public boolean onBackPressed() {
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem > 0) {
            mViewPager.setCurrentItem(currentItem - 1);
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_onboarding_pager;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.onboarding_pager;
    }

    @Override
    public int getIndicatorId() {
        return R.id.onboarding_indicator;
    }

    @Override
    protected OnboardingPagerAdapter getPagerAdapter() {
        return new OnboardingPagerAdapter(getChildFragmentManager());
    }

    /**
     * A page that wants to know when it is shown.
     */
    public interface OnScreenListener {
        void notifyOnScreen(Runnable callback);
    }

    static class OnboardingPagerAdapter extends BaseFragmentPagerAdapter {

        OnboardingPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new OnboardingNewsFragment() : new OnboardingFeaturesFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
