/*
 * Shows community hubs as tabs of a pager and loads them once in the background. A ViewAnimator
 * switches between progress, pager, error and no-connection screens. onViewCreated restores any
 * saved CommunityHubs and calls loadData, which shows cached hubs directly or, when online, runs
 * CommunityTask on a background executor and hands the result back on the UI thread. showContent
 * feeds the adapter, builds the pager and picks the starting tab: the last selected page if the
 * base class can reopen it, otherwise the hub matching the current app. Loaded hubs are kept
 * through onSaveInstanceState, so recreation with saved hubs shows them without another fetch.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.commons.ui.TabbedPagerFragment;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.library.R;
import com.cydanix.library.adapter.CommunityAdapter;
import com.cydanix.library.model.CommunityHubs;
import com.cydanix.library.task.CommunityTask;
import com.cydanix.library.tracker.TrackerUtil;

public class CommunityFragment extends TabbedPagerFragment<CommunityAdapter> {

	private static final String KEY_COMMUNITY_HUBS = "community_hubs";

	private static final String KEY_FILTER_LANG_CODE = "langCode";

	private ViewAnimator mViewAnimator;

	private String filterLangCode;

	private CommunityHubs mCommunityHubs;

	/**
	 * Indices passed to setDisplayedChild, so each must match the position of the corresponding
	 * child inside view_animator_community.
	 */
	private static final int VIEW_PROGRESS = 0;

	private static final int VIEW_VIEW_PAGER = 1;

	private static final int VIEW_ERROR = 2;

	private static final int VIEW_NO_CONNECTION = 3;

	/**
	 * Stores the language filter in the arguments so it survives fragment recreation; a null code
	 * is stored as-is and later handed to CommunityTask unchanged.
	 */
	public static CommunityFragment newInstance(final String filterLangCode) {
		Bundle args = new Bundle();
		args.putString(KEY_FILTER_LANG_CODE, filterLangCode);

		CommunityFragment communityFragment = new CommunityFragment();
		communityFragment.setArguments(args);
		return communityFragment;
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mViewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator_community);
		// Assumes the fragment was built by newInstance, since a fragment without arguments would
		// make getArguments() return null here.
		filterLangCode = getArguments().getString(KEY_FILTER_LANG_CODE);
		mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

		// Both the retry button and the no_network view go back through loadData, which checks
		// connectivity again before fetching.
		view.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				loadData();
			}
		});

		view.findViewById(R.id.no_network).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				loadData();
			}
		});

		// After recreation the serialized hubs are restored, so the loadData call below shows them
		// without a network request.
		if(savedInstanceState != null) {
			mCommunityHubs = (CommunityHubs) savedInstanceState.getSerializable(KEY_COMMUNITY_HUBS);
		}

		loadData();
	}

	@Override
	protected void onPagerTabSelected(final int position) {
		super.onPagerTabSelected(position);

		// The adapter maps the selected tab position to its hub name for tracking.
		TrackerUtil.openedCommunityHub(mAdapter.getHubName(position));
	}

	@Override
	protected CommunityAdapter getPagerAdapter() {
		// Given the child fragment manager rather than the activity's, so any fragments the
		// adapter creates are nested under this fragment.
		return new CommunityAdapter(getChildFragmentManager(), getResources());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_community;
	}

	@Override
	protected int getViewPagerId() {
		return R.id.view_pager_community;
	}

	@Override
	protected int getTabLayoutId() {
		return R.id.underlined_tab_layout;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saved even when still null; restoring then yields null and loadData fetches again.
		outState.putSerializable(KEY_COMMUNITY_HUBS, mCommunityHubs);
	}

	/**
	 * Decision order: cached hubs win, then connectivity chooses between fetching and the
	 * no-connection screen. When offline nothing is requested, and the user must tap the
	 * no_network view to try again.
	 */
	final void loadData() {
		if(mCommunityHubs != null) {
			showContent();
		} else {
			if(NetworkUtils.isNetworkConnected(getActivity())) {
				startLoadingData();
			} else {
				showNoConnectionError();
			}
		}
	}

	private void showNoConnectionError() {
		mViewAnimator.setDisplayedChild(VIEW_NO_CONNECTION);
	}

	private void startLoadingData() {
		showProgress();

		// CommunityTask runs on Task.BACKGROUND_EXECUTOR and the continuation on
		// Task.UI_THREAD_EXECUTOR, so onSuccess and showError touch views only on the main thread.
		// continueWith runs for every outcome, so the check below picks the branch.
		Task.call(new CommunityTask(getActivity(), filterLangCode), Task.BACKGROUND_EXECUTOR)
				.continueWith(new Continuation<CommunityHubs, Void>() {
					@Override
					public Void then(final Task<CommunityHubs> task) throws Exception {
						// Only a task that BoltsUtils.isFinished accepts reaches onSuccess; every
						// other outcome shows the error view with its retry button.
						if(BoltsUtils.isFinished(task)) {
							onSuccess(task.getResult());
						} else {
							showError();
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Caches the hubs before showContent so later loadData calls and onSaveInstanceState reuse
	 * them.
	 */
	final void onSuccess(final CommunityHubs communityHubs) {
		mCommunityHubs = communityHubs;

		showContent();
	}

	private void showProgress() {
		mViewAnimator.setDisplayedChild(VIEW_PROGRESS);
	}

	/**
	 * Adapter data is set before initializeViewPager, and the page is chosen before the animator
	 * reveals the pager, so the chosen tab is already set when the pager becomes visible.
	 */
	private void showContent() {
		mAdapter.setData(mCommunityHubs);
		initializeViewPager();

		if(!openLastSelectedPage()) { //if there is no last selected page try to open current app hub
			String currentAppHubName = mCommunityHubs.getCurrentAppHubName();
			// getHubPosition returns -1 when the current app's hub name is not among the adapter's
			// hubs, and then no page is set here.
			int currentAppHubPosition = mAdapter.getHubPosition(currentAppHubName);

			if(currentAppHubPosition != -1) { //if current app is hub in ViewPager then open it
				setCurrentPage(currentAppHubPosition);
			}
		}

		mViewAnimator.setDisplayedChild(VIEW_VIEW_PAGER);
	}

	final void showError() {

		mViewAnimator.setDisplayedChild(VIEW_ERROR);
	}
}
