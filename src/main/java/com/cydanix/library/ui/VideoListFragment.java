/*
 * Shows a vertical list of up to 20 videos for the host's wiki, sorted by the SortType passed in
 * the arguments. loadVideoList runs a VideoListRequest on a Bolts background executor and handles
 * the result on the UI thread. It filters out videos lacking an embed URL or a timestamp before
 * adding the rest to the adapter. A ViewAnimator switches among content, spinner, error and empty
 * children. onResume starts a load when the adapter is empty and no request is running, and the
 * adapter items and sort type survive recreation through the saved bundle.
 */
package com.cydanix.library.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.Video;
import com.cydanix.api.request.VideoListRequest;
import com.cydanix.api.response.VideoResponse;
import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.commons.ui.listener.OnResetUiStateListener;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.library.R;
import com.cydanix.library.WikiDataProvider;
import com.cydanix.library.adapter.VideoListAdapter;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.VideoDividerItemDecoration;
import com.cydanix.library.video.VideoHandler;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends VerticalRecyclerFragment<VideoListAdapter> implements OnResetUiStateListener {

    private static final String KEY_LIST = "videoList";
    private static final String KEY_SORT_TYPE = "type";
    /**
     * Child indices of va_video_list, which must follow its child order in the layout.
     */
    private static final int VIEW_CONTENT = 0;
    private static final int VIEW_SPINNER = 1;
    private static final int VIEW_ERROR = 2;
    private static final int VIEW_EMPTY = 3;
    private static final int VIDEOS_LIMIT = 20;

    private LinearLayout mErrorView;
    ViewAnimator mViewAnimator;
    private WikiDataProvider mWikiDataProvider;
    /**
     * Filled lazily from the arguments by getSortType, or from saved state.
     */
    private VideoListRequest.SortType mSortType;
    /**
     * True from the start of loadVideoList until its continuation runs, so that onResume does not
     * start a second request.
     */
    private boolean mLoading;
    private View.OnClickListener errorClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadVideoList();
        }
    };

    public static VideoListFragment newInstance(VideoListRequest.SortType type) {
        Bundle args = new Bundle();
        // Uses the same key as the saved-state entry, so getSortType and restoreState read the
        // sort type under one name.
        args.putSerializable(KEY_SORT_TYPE, type);

        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement WikiDataProvider, or this cast throws
        // ClassCastException.
        mWikiDataProvider = (WikiDataProvider) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading starts here rather than in onViewCreated. Restored items make the adapter
        // non-empty and skip the request, while returning after a failure, with the adapter still
        // empty, retries.
        if (mAdapter.isEmpty() && !mLoading) {
            loadVideoList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.video_list_recycler_view;
    }

    @Override
    protected VideoListAdapter getAdapter() {
        // Passes the full screen width in pixels as the image width, for example 1080 on a
        // 1080-pixel-wide display.
        int imageWidth = getScreenWidth();
        return new VideoListAdapter(getActivity(), imageWidth);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.va_video_list);
        mErrorView = (LinearLayout) view.findViewById(R.id.no_network);
        mErrorView.setOnClickListener(errorClick);
        mRecyclerView.addItemDecoration(new VideoDividerItemDecoration(getActivity()));

        // Restoring runs after the views are bound, because showContent switches mViewAnimator.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The items are saved even when empty. mSortType may still be null if no load has run, and
        // restoring null simply makes getSortType read the arguments again.
        outState.putSerializable(KEY_LIST, mAdapter.getItems());
        outState.putSerializable(KEY_SORT_TYPE, mSortType);
    }

    @Override
    protected void onItemClick(View v, int position) {
        Video video = mAdapter.getItem(position);
        TrackerUtil.videoItemTapped(position);
        VideoHandler.play(getActivity(), video);
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    final void loadVideoList() {
        // The spinner appears at once, and mLoading blocks onResume from starting another request
        // meanwhile.
        mLoading = true;
        mViewAnimator.setDisplayedChild(VIEW_SPINNER);
        String domain = mWikiDataProvider.getWikiDomain();
        Task.call(new VideoListRequest(domain, getSortType())
                        .limit(VIDEOS_LIMIT)
                        .callable(),
                Task.BACKGROUND_EXECUTOR
        ).continueWith(new Continuation<VideoResponse, Void>() {
            @Override
            public Void then(Task<VideoResponse> task) throws Exception {
                // The flag is cleared first, so onResume can start a retry after either outcome.
                mLoading = false;
                // The response is used only when BoltsUtils reports the task finished and the
                // response reports success. Any other outcome shows the error child, whose click
                // listener calls loadVideoList again.
                if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
                    VideoResponse response = task.getResult();
                    List<Video> videos = getFilteredVideos(response.getItems());
                    showContent(videos);
                } else {
                    mViewAnimator.setDisplayedChild(VIEW_ERROR);
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * For example, if 3 of 20 returned videos lack an embed URL and 1 lacks a timestamp, 16
     * remain. If none remain, showContent shows the empty child.
     */
    final List<Video> getFilteredVideos(List<Video> videos) {
        List<Video> filteredVideos = new ArrayList<Video>();

        for (Video video : videos) {
            if (isValidVideo(video)) {
                filteredVideos.add(video);
            }
        }

        return filteredVideos;
    }

    private boolean isValidVideo(Video video) {
        return !StringUtils.isEmpty(video.getEmbedUrl())
                && !StringUtils.isEmpty(video.getTimestamp());
    }

    final void showContent(List<Video> videos) {
        if (!videos.isEmpty()) {
            // addAllItems appends to the adapter's current items rather than replacing them.
            mAdapter.addAllItems(videos);
            mViewAnimator.setDisplayedChild(VIEW_CONTENT);
        } else {
            mViewAnimator.setDisplayedChild(VIEW_EMPTY);
        }
    }

    private VideoListRequest.SortType getSortType() {
        if (mSortType == null) {
            mSortType = (VideoListRequest.SortType) getArguments().getSerializable(KEY_SORT_TYPE);
        }

        return mSortType;
    }

    private void restoreState(Bundle savedInstanceState) {
        // A saved list that is empty shows the empty child, and onResume then still finds the
        // adapter empty and reloads.
        ArrayList<Video> videos = (ArrayList) savedInstanceState.getSerializable(KEY_LIST);
        if (videos != null) {
            showContent(videos);
        }
        mSortType = (VideoListRequest.SortType) savedInstanceState.getSerializable(KEY_SORT_TYPE);
    }

    @Override
    public void onResetUi() {
        // Scrolls back to the top only when the list has items.
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
