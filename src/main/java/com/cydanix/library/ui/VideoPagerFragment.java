/*
 * Hosts video pages for trending, latest and popular in a ViewPager whose pages come from
 * VideoPagerAdapter on the child fragment manager. Tabs scroll on small screens and are fixed
 * otherwise, and each tab selection is reported to the tracker after the base class handles it.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.cydanix.commons.ui.TabbedPagerFragment;
import com.cydanix.library.R;
import com.cydanix.library.adapter.VideoPagerAdapter;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.Utils;

public class VideoPagerFragment extends TabbedPagerFragment<VideoPagerAdapter> {

    private static final int TAB_TRENDING = 0;
    private static final int TAB_LATEST = 1;
    private static final int TAB_POPULAR = 2;

    public static VideoPagerFragment newInstance() {
        return new VideoPagerFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTabLayout.setTabMode(Utils.isSmallScreen(getContext()) ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

        openLastSelectedPage();
    }

    @Override
    protected void onPagerTabSelected(int position) {
        super.onPagerTabSelected(position);
        // Positions 0 to 2 map to the three tabs, and any other position throws
        // IllegalStateException, so the adapter must not expose more than three pages.
        switch (position) {
            case TAB_TRENDING:
                TrackerUtil.videoTrendingTabTapped();
                break;

            case TAB_LATEST:
                TrackerUtil.videoLatestTabTapped();
                break;

            case TAB_POPULAR:
                TrackerUtil.videoPopularTabTapped();
                break;

            default:
                throw new IllegalStateException("Wrong page position");
        }
    }

    @Override
    protected VideoPagerAdapter getPagerAdapter() {
        // Uses the child fragment manager, so the page fragments are nested inside this fragment.
        return new VideoPagerAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.vp_video_list;
    }

    @Override
    protected int getTabLayoutId() {
        return R.id.underlined_tab_layout;
    }
}
