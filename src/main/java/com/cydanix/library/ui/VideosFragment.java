/*
 * Shows a horizontal row of videos for a wiki domain in the shared home section layout, with a
 * ViewAnimator switching among loading, no-network and list children. Videos come from a
 * VideosLoader registered under VIDEOS_LOADER_ID, or from the saved bundle after recreation, and a
 * successful load shows them and notifies the host through OnLoadedCallback. The host also acts as
 * WikiDataProvider, whose title, domain, id and language code build the intent for the full video
 * list. Tapping the no-network view restarts the loader.
 */
package com.cydanix.library.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cydanix.api.model.Video;
import com.cydanix.commons.recycler.HorizontalRecyclerFragment;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.library.Loadable;
import com.cydanix.library.OnLoadedCallback;
import com.cydanix.library.R;
import com.cydanix.library.WikiDataProvider;
import com.cydanix.library.adapter.VideoAdapter;
import com.cydanix.library.loader.VideosLoader;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;
import com.cydanix.library.video.VideoHandler;

import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends HorizontalRecyclerFragment<VideoAdapter> implements
        LoaderManager.LoaderCallbacks<List<Video>>, Loadable {

    public static final String TAG = "VideosFragment";

    private static final String KEY_VIDEOS = "videos";

    /**
     * Child indices of the section ViewAnimator, which must follow the child order in
     * fragment_home_section.
     */
    private static final int VA_LOADING = 0;
    private static final int VA_NO_NETWORK = 1;
    private static final int VA_LIST = 2;

    private static final int VIDEOS_LOADER_ID = 1;

    /**
     * Starts empty, because onActivityCreated treats an empty list as not yet loaded.
     */
    private List<Video> mVideos = new ArrayList<>();
    private String mDomain;
    private ViewAnimator mVideosFragmentAnimator;
    private WikiDataProvider mWikiDataProvider;
    private OnLoadedCallback mOnLoadedCallback;
    private boolean mIsLoaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVideosFragmentAnimator = (ViewAnimator) view.findViewById(R.id.section_animator);

        TextView sectionTitle = (TextView) view.findViewById(R.id.section_title);
        sectionTitle.setText(getString(R.string.videos_header));

        LinearLayout noNetworkView = (LinearLayout) view.findViewById(R.id.no_network);
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Only the domain is read from the arguments, for the loader and for tracking. The
        // full-list intent takes its wiki data from the provider instead.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDomain = arguments.getString("domain");
        }

        // Restored before onActivityCreated runs, so that method can show these videos without a
        // load.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VIDEOS)) {
            mVideos = (ArrayList<Video>) savedInstanceState.getSerializable(KEY_VIDEOS);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement both interfaces or the casts throw ClassCastException. Both
        // references are cleared in onDetach.
        mOnLoadedCallback = (OnLoadedCallback) activity;
        mWikiDataProvider = (WikiDataProvider) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnLoadedCallback = null;
        mWikiDataProvider = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty list starts or reconnects to the loader. Restored videos are shown and reported
        // loaded with no request.
        if (mVideos.isEmpty()) {
            getLoaderManager().initLoader(VIDEOS_LOADER_ID, null, this);
        } else {
            showContent();
            onFragmentLoaded(mOnLoadedCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_section;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected VideoAdapter getAdapter() {
        return new VideoAdapter(this.getActivity());
    }

    @Override
    protected void onItemClick(View view, int position) {
        int itemViewType = mAdapter.getItemViewType(position);

        // view type 0 is a video item, anything else opens the full video list
        if (itemViewType == 0) {
            // The position indexes mVideos directly, which works because showContent hands the
            // adapter this same list.
            Video video = mVideos.get(position);
            TrackerUtil.wikiVideosTapped(mDomain, video.getTitle(), position);
            VideoHandler.play(getActivity(), video);
        } else {
            // The footer item opens the full video list using the provider's wiki data rather than
            // mDomain.
            startActivity(IntentActions.getVideoListActivityIntent(getActivity(),
                    mWikiDataProvider.getWikiTitle(),
                    mWikiDataProvider.getWikiDomain(),
                    mWikiDataProvider.getWikiId(),
                    mWikiDataProvider.getLanguageCode()));
        }
    }

    final void loadData() {
        // Skips the reload while the fragment is not attached. restartLoader discards the previous
        // result and forces a fresh load.
        if (isAdded()) {
            mVideosFragmentAnimator.setDisplayedChild(VA_LOADING);
            getLoaderManager().restartLoader(VIDEOS_LOADER_ID, null, this);
        }
    }

    @Override
    public Loader<List<Video>> onCreateLoader(int id, Bundle args) {
        return new VideosLoader(getActivity(), mDomain);
    }

    @Override
    public void onLoadFinished(Loader<List<Video>> loader, List<Video> videos) {
        // Connectivity is checked when the result arrives. With no network, the retry view is
        // shown and the section is not reported loaded.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            mVideosFragmentAnimator.setDisplayedChild(VA_NO_NETWORK);
        } else {
            // A non-empty result is copied and shown, and an empty one hides the section. A null
            // result shows the no-network view and returns early, so only the first two cases
            // reach onFragmentLoaded.
            if (videos != null && !videos.isEmpty()) {
                mVideos = new ArrayList<>(videos);
                showContent();
            } else if (videos != null) {
                mVideosFragmentAnimator.setVisibility(View.GONE);
            } else {
                mVideosFragmentAnimator.setDisplayedChild(VA_NO_NETWORK);
                return;
            }
            onFragmentLoaded(mOnLoadedCallback);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Video>> loader) {
    }

    private void showContent() {
        // Fills the adapter before switching to the list child, so the list never appears without
        // its items.
        mAdapter.replaceItems(mVideos);
        mVideosFragmentAnimator.setDisplayedChild(VA_LIST);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a non-empty list is saved, so an empty section reloads after recreation. The cast
        // holds because every assignment to mVideos produces an ArrayList.
        if (mVideos != null && !mVideos.isEmpty()) {
            outState.putSerializable(KEY_VIDEOS, (ArrayList) mVideos);
        }
    }

    @Override
    public void onFragmentLoaded(OnLoadedCallback onLoadedCallback) {
        // The flag is set even when the callback is null, for example after detach, so isLoaded
        // still reflects the result.
        mIsLoaded = true;
        if (onLoadedCallback != null) {
            onLoadedCallback.onLoaded(this);
        }
    }

    @Override
    public boolean isLoaded() {
        return mIsLoaded;
    }
}
