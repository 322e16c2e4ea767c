/*
 * Lists the apps of one community hub in a vertical recycler and opens or downloads the tapped
 * app. newInstance packs the hub name and item list into arguments, and onViewCreated unpacks them
 * into the adapter. onItemClick uses the stored hub name for tracking. onResume rebinds every row,
 * and onResetUi scrolls back to the top when the list has items.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydanix.api.model.CommunityItem;
import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.commons.recycler.decorator.DividerItemDecoration;
import com.cydanix.commons.ui.listener.OnResetUiStateListener;
import com.cydanix.library.R;
import com.cydanix.library.adapter.CommunityHubAdapter;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommunityHubFragment extends VerticalRecyclerFragment<CommunityHubAdapter> implements OnResetUiStateListener {

	private static final String KEY_HUB_NAME = "hubName";

	private static final String KEY_ITEMS = "items";

	private String mHubName;

	/**
	 * items is cast to ArrayList for putSerializable, so callers must pass an ArrayList or null;
	 * any other List type throws ClassCastException here.
	 */
	public static CommunityHubFragment newInstance(final String hubName, final List<CommunityItem> items) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_HUB_NAME, hubName);
		bundle.putSerializable(KEY_ITEMS, (ArrayList<CommunityItem>) items);

		CommunityHubFragment communityHubFragment = new CommunityHubFragment();
		communityHubFragment.setArguments(bundle);
		return communityHubFragment;
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Adds a divider decoration between rows each time the view is created.
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

		Bundle arguments = getArguments();
		mHubName = arguments.getString(KEY_HUB_NAME);
		List<CommunityItem> items = (ArrayList<CommunityItem>) arguments.getSerializable(KEY_ITEMS);

		// A null or empty list leaves the adapter without items, so the hub shows no rows.
		if(items == null || items.isEmpty()) {
			return;
		}

		mAdapter.replaceItems(items);
	}

	@Override
	public void onResume() {
		super.onResume();

		//rebind all items
		mAdapter.notifyItemRangeChanged(0, mAdapter.getSize(), null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_community_hub;
	}

	@Override
	protected int getRecyclerViewId() {
		return R.id.recycler_view;
	}

	@Override
	protected CommunityHubAdapter getAdapter() {
		return new CommunityHubAdapter(getActivity());
	}

	@Override
	protected void onItemClick(final View v, final int position) {
		CommunityItem item = mAdapter.getItem(position);
		String packageName = item.getPackageName();

		// Installation is checked through the package manager at tap time. Installed apps are
		// launched and others go to the store page, and each path is tracked with the hub name and
		// the app name.
		if(Utils.isInstalled(item.getPackageName(), getActivity().getPackageManager())) {
			TrackerUtil.openCommunityApp(mHubName, item.getName());

			Utils.openApp(getActivity(), packageName);
		} else {
			TrackerUtil.downloadCommunityApp(mHubName, item.getName());

			Utils.openGooglePlayApp(getActivity(), packageName);
		}
	}

	@Override
	public void onResetUi() {
		// Scrolling is skipped on an empty list, where position 0 does not exist.
		if(mAdapter.getItemCount() > 0) {
			mRecyclerView.smoothScrollToPosition(0);
		}
	}
}
