/*
 * Adds a circle page indicator to the pager screen: once the parent has found the ViewPager and
 * set its adapter, the indicator view named by getIndicatorId is looked up and bound to that same
 * pager.
 */
package com.cydanix.commons.ui;

import android.os.Bundle;
import android.view.View;

import com.cydanix.commons.view.circlepageindicator.CirclePageIndicator;

public abstract class CircleIndicatedPagerFragment<T extends BaseFragmentPagerAdapter> extends PagerFragment<T> {

    protected CirclePageIndicator mCirclePageIndicator;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first, because mViewPager is only assigned inside the parent's onViewCreated.
        super.onViewCreated(view, savedInstanceState);

        mCirclePageIndicator = (CirclePageIndicator) view.findViewById(getIndicatorId());
        mCirclePageIndicator.setViewPager(mViewPager);
    }

    public abstract int getIndicatorId();
}
