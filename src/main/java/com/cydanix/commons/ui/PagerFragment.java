/*
 * Base fragment for a screen built around one ViewPager. Subclasses supply the layout, the pager
 * id and the adapter, and onViewCreated wires them through initializeViewPager, which subclasses
 * may extend. The selected page is stored in default shared preferences under a key built from the
 * pager id, so it survives between launches.
 */
package com.cydanix.commons.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerFragment<T extends BaseFragmentPagerAdapter> extends Fragment {

    private static final String KEY_SELECTED_TAB = "selected_tab";

    protected ViewPager mViewPager;
    protected T mAdapter;
    /**
     * Set by setCurrentPage so that page-change listeners can tell a change made from code from a
     * user swipe; subclasses clear it.
     */
    protected boolean restoredLastPosition = false;

    private SharedPreferences mPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are only available after this point, so saving or reopening a page must come
        // after onCreate.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) view.findViewById(getViewPagerId());
        mAdapter = getPagerAdapter();
        initializeViewPager();
    }

    protected abstract int getLayoutId();

    protected abstract int getViewPagerId();

    protected abstract T getPagerAdapter();

    protected boolean setCurrentPage(int position) {
        // When the pager already shows this position, nothing changes and the flag stays
        // untouched; the return value says whether a change was requested.
        if (mViewPager.getCurrentItem() != position) {
            restoredLastPosition = true;
            mViewPager.setCurrentItem(position);
            return true;
        } else {
            return false;
        }
    }

    protected void initializeViewPager() {
        mViewPager.setAdapter(mAdapter);
    }

    protected void saveSelectedPage(int position) {
        // The key is the pager id followed by the suffix, e.g. id 1234 gives "1234selected_tab",
        // so pagers with different ids keep separate positions.
        mPreferences.edit().putInt(getViewPagerId() + KEY_SELECTED_TAB, position).apply();
    }

    protected boolean openLastSelectedPage() {
        final String key = getViewPagerId() + KEY_SELECTED_TAB;
        // Returns true whenever a position was saved, even if setCurrentPage finds the pager
        // already on that page.
        if (mPreferences.contains(key)) {
            final int index = mPreferences.getInt(key, 0);
            setCurrentPage(index);
            return true;
        } else {
            return false;
        }
    }

    protected Fragment getFragment(int index) {
        String fragmentTag = getFragmentTag(getViewPagerId(), index);
        // Returns null when no fragment with this tag is registered with the adapter's fragment
        // manager.
        return mAdapter.getFragmentManager().findFragmentByTag(fragmentTag);
    }

    // @return {android:switcher:<viewpagerId>:<fragmentIndex>}
    private String getFragmentTag(int viewPagerId, int fragmentPosition) {
        return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
    }
}
