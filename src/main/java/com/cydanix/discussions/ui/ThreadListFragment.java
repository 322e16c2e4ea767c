/*
 * Shows a paged list of discussion threads for one forum, on top of
 * BaseLoadMoreWithNextPageFragment, which runs LoadItemsCallable and then calls onSuccess or
 * onError. A ViewAnimator switches between progress, list, error and no-connection children,
 * chosen from adapter item count and network state in loadData, reloadData, onRefresh and onError.
 * mNextPage drives paging: when it is empty the callable builds a first-page request from wiki,
 * forum and sort settings, otherwise it follows that link. The fragment registers with
 * UpVoteManager and PostStateChangedNotifier in onViewCreated and unregisters in onDestroyView.
 * Their callbacks reload the list, rebind rows or remove threads that no longer exist.
 */
package com.cydanix.discussions.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.request.discussion.BaseModerationRequest;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.api.response.discussion.ThreadListResponse;
import com.cydanix.commons.recycler.loadmore.BaseLoadMoreWithNextPageFragment;
import com.cydanix.commons.recycler.loadmore.BaseLoadMoreWithNextPageFragment.LoadMoreWithNextPageResult;
import com.cydanix.commons.ui.listener.OnResetUiStateListener;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.commons.utils.Preconditions;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.discussions.BuildConfig;
import com.cydanix.discussions.R;
import com.cydanix.discussions.abtest.DiscussionsTitleAbTest;
import com.cydanix.discussions.adapter.ThreadListAdapter;
import com.cydanix.discussions.adapter.ThreadViewHolder.OnThreadOptionClickedListener;
import com.cydanix.discussions.helper.IntentHelper;
import com.cydanix.discussions.helper.ModerationStateManager;
import com.cydanix.discussions.helper.ModerationStateManager.ModerationOperation;
import com.cydanix.discussions.helper.ModerationStateManager.OnDisplaySnackbarListener;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.PostStateChangedNotifier.OnPostStateChangedListener;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.helper.UpVoteManager.OnLoggedStatusChangedListener;
import com.cydanix.discussions.listener.OnPostItemClickedListener;
import com.cydanix.discussions.listener.OnUserProfileClickedListener;
import com.cydanix.discussions.tracker.DiscussionsTrackerBelvedere;
import com.cydanix.discussions.tracker.DiscussionsTrackerLabel;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.tracker.DiscussionsUptimeTrackerUtil;
import com.cydanix.discussions.utils.DiscussionsUtils;
import com.cydanix.discussions.utils.PostListUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

public class ThreadListFragment
        extends BaseLoadMoreWithNextPageFragment<Thread, ThreadListAdapter>
        implements SwipeRefreshLayout.OnRefreshListener,
        OnResetUiStateListener,
        OnThreadOptionClickedListener,
        OnPostStateChangedListener,
        OnLoggedStatusChangedListener {

    public static final String THREAD_LIST_TAG = "threadList";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_SORT_TYPE = "sortType";
    private static final String KEY_WIKI_DOMAIN = "wikiDomain";
    private static final String KEY_WIKI_ID = "wikiId";
    private static final String KEY_APP_NAME = "appName";

    /**
     * Filled from arguments in onViewCreated, so these are null before the view is created.
     * LoadItemsCallable reads them directly.
     */
    String mWikiId;
    String mForumId;
    ThreadListRequest.SortType mSortType;
    private String mWikiDomain;
    private ViewAnimator mViewAnimator;
    CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Indices of the ViewAnimator's children, passed to setDisplayedChild to pick which state is
     * visible.
     */
    private static final int VIEW_PROGRESS = 0;
    private static final int VIEW_RECYCLER = 1;
    private static final int VIEW_ERROR = 2;
    private static final int VIEW_NO_CONNECTION = 3;

    private OnPostItemClickedListener onPostItemClickedListener;
    private OnUserProfileClickedListener onUserProfileClickedListener;
    /**
     * Created in onAttach, so it is bound to the looper of the thread running onAttach.
     * LoadItemsCallable posts its tracking calls through it.
     */
    Handler handler;

    /**
     * Holds the most recent moderation snackbar so it can be dismissed before the next moderation
     * shows another.
     */
    Snackbar snackbar;

    public static ThreadListFragment newInstance(String wikiId, String wikiDomain, String forumId,
                                                 String appName, ThreadListRequest.SortType sortType) {
        ThreadListFragment threadListFragment = new ThreadListFragment();

        Bundle args = new Bundle();
        args.putString(KEY_WIKI_ID, wikiId);
        args.putString(KEY_FORUM_ID, forumId);
        // Sort type is stored as a Serializable and cast back to ThreadListRequest.SortType in
        // onViewCreated.
        args.putSerializable(KEY_SORT_TYPE, sortType);
        args.putString(KEY_WIKI_DOMAIN, wikiDomain);
        args.putString(KEY_APP_NAME, appName);
        threadListFragment.setArguments(args);
        return threadListFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listener interfaces, otherwise these casts throw
        // ClassCastException.
        onPostItemClickedListener = (OnPostItemClickedListener) activity;
        onUserProfileClickedListener = (OnUserProfileClickedListener) activity;
        handler = new Handler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle newThreadArguments = this.getArguments();

        this.mWikiId = newThreadArguments.getString(KEY_WIKI_ID);
        this.mForumId = newThreadArguments.getString(KEY_FORUM_ID);
        this.mSortType = (ThreadListRequest.SortType) newThreadArguments.getSerializable(KEY_SORT_TYPE);
        this.mWikiDomain = newThreadArguments.getString(KEY_WIKI_DOMAIN);
        // Searched from the root view because the coordinator layout lies outside this fragment's
        // own view. The precondition fails early if it is absent, since moderation snackbars need
        // it.
        this.coordinatorLayout = (CoordinatorLayout) view.getRootView().findViewById(R.id.coordinator_layout);
        Preconditions.checkNotNull(coordinatorLayout);
        this.mViewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator_community);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.discussion_refresh_spinner_color);
        this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.discussion_refresh_spinner_background);

        ImageView warningImageView = (ImageView) view.findViewById(R.id.warning_image);
        // Tints the warning image's drawable with the platform dark gray colour.
        StyleUtils.setColorMask(getActivity(), warningImageView.getDrawable(), android.R.color.darker_gray);

        view.findViewById(R.id.error_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Tapping the no-network view retries only once a connection is present; otherwise the tap
        // does nothing.
        view.findViewById(R.id.no_network).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    onRefresh();
                }
            }
        });
        // Initial load runs before the listeners are registered, so a login or post-state change
        // arriving later triggers a reload or rebind.
        loadData();

        UpVoteManager.get().registerOnLoggedStatusChangedListeners(getActivity(), this);
        PostStateChangedNotifier.get().registerOnPostStateChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks on every resume whether the login state changed while the fragment was away,
        // which can lead to refreshAllUpVotesAfterLoggedStatusChanged.
        UpVoteManager.get().updateUpVotesIfLoginStateChanged(getActivity());
    }

    @Override
    public void onDestroyView() {
        UpVoteManager.get().unregisterOnLoggedStatusChangedListeners(this);
        PostStateChangedNotifier.get().unregisterOnPostStateChangedListener(this);
        super.onDestroyView();
    }

    /**
     * When the adapter already has items they are shown without a request. Otherwise the progress
     * view is shown and loading starts, or the no-connection view if offline.
     */
    final void loadData() {
        if (mAdapter.getItemCount() > 0) {
            showContent();
        } else if (NetworkUtils.isNetworkConnected(getActivity())) {
            showProgress();
            loadItems();
        } else {
            showNoConnectionError();
        }
    }

    /**
     * Clearing items and mNextPage makes the next callable run request page 0 with full parameters
     * instead of following a stale next link.
     */
    public void reloadData() {
        mAdapter.clearItems();
        mNextPage = null;
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            showProgress();
            refreshItems();
        } else {
            showNoConnectionError();
        }
    }

    /**
     * Unlike reloadData, this keeps the current items visible under the spinner. When offline, the
     * spinner is stopped immediately because no request is made.
     */
    @Override
    public void onRefresh() {
        DiscussionsTrackerUtil.pullToRefresh(mSortType.getTrackerContext());
        mNextPage = null;
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            refreshItems();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    protected Callable<LoadMoreWithNextPageResult<Thread>> getLoadItemsCallable() {
        return new LoadItemsCallable(this);
    }

    @Override
    protected void onSuccess() {
        showContent();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A failed pull-to-refresh only stops the spinner and keeps the old list. A failure with no
     * items shows the no-connection or error view, depending on current network state. A failure
     * while items exist and no refresh is running leaves the screen unchanged.
     */
    @Override
    protected void onError() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (mAdapter.getItemCount() == 0) {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                mViewAnimator.setDisplayedChild(VIEW_NO_CONNECTION);
            } else {
                mViewAnimator.setDisplayedChild(VIEW_ERROR);
            }
        }
    }

    public ThreadListRequest.SortType getSortType() {
        return mSortType;
    }

    private void showNoConnectionError() {
        mViewAnimator.setDisplayedChild(VIEW_NO_CONNECTION);
    }

    private void showProgress() {
        mViewAnimator.setDisplayedChild(VIEW_PROGRESS);
    }

    private void showContent() {
        mViewAnimator.setDisplayedChild(VIEW_RECYCLER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_thread_list;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.thread_list_recycler_view;
    }

    /**
     * Left empty because row clicks arrive through onThreadItemClicked, as this fragment is passed
     * to the adapter as its listener.
     */
    @Override
    protected void onItemClick(View view, int position) {
    }

    @Override
    protected ThreadListAdapter getAdapter() {
        // The adapter is told whether to show thread titles, based on DiscussionsTitleAbTest for
        // this activity.
        return new ThreadListAdapter(getActivity(), this, DiscussionsTitleAbTest.get(getActivity()).hasTitle());
    }

    /**
     * Scrolls back to the top only when there are rows; an empty list is left alone.
     */
    @Override
    public void onResetUi() {
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onThreadItemClicked(Thread thread) {
        DiscussionsTrackerUtil.postCardTapped();
        onPostItemClickedListener.onPostItemClicked(mWikiId, thread.getId());
    }

    @Override
    public void onUserProfileClicked(String username, String userId) {
        onUserProfileClickedListener.onUserProfileClicked(username, userId);
    }

    @Override
    public void onThreadShared(String threadId) {
        Intent shareIntent = IntentHelper.getThreadShareIntent(getActivity().getString(R.string.post_share_text), mWikiDomain, threadId);
        getActivity().startActivity(shareIntent);
    }

    @Override
    public boolean onUpVoteClicked(Post post, boolean isToBeUpVoted, int position) {
        return UpVoteManager.get().onUpVoteClicked(getActivity(), this, post, isToBeUpVoted, mWikiId, "post list");
    }

    /**
     * Up-vote state depends on the logged-in user, so the whole list is cleared and fetched again
     * from the first page.
     */
    @Override
    public void refreshAllUpVotesAfterLoggedStatusChanged() {
        reloadData();
    }

    @Override
    public void onRebindAllPostItems() {
        // Rebinds every row in place without refetching, covering positions 0 to getSize() - 1.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getSize());
    }

    @Override
    public void onRebindOnePostItem(String postId) {
        // A negative position means the post is not in the current list, and nothing is rebound.
        int postPosition = DiscussionsUtils.getPostPositionInThreadList(mAdapter.getItems(), postId);
        if (postPosition >= 0) {
            mAdapter.notifyItemChanged(postPosition);
        }
    }

    /**
     * A missing post removes its whole thread row, found by post id. removeNotExistingThread
     * ignores a negative position.
     */
    @Override
    public void onPostNotExists(String postId) {
        int postPosition = DiscussionsUtils.getPostPositionInThreadList(mAdapter.getItems(), postId);
        removeNotExistingThread(postPosition);
    }

    @Override
    public void onThreadNotExists(String threadId) {
        int threadPosition = DiscussionsUtils.getThreadPositionInThreadList(mAdapter.getItems(), threadId);
        removeNotExistingThread(threadPosition);
    }

    private void removeNotExistingThread(int threadPosition) {
        if (threadPosition >= 0) {
            mAdapter.removeItem(threadPosition);
        }
    }

    @Override
    public void onMoreClicked(String postId, int position) {
        DiscussionsTrackerUtil.morePostActions("post list");
    }

    /**
     * Any earlier snackbar is dismissed first. The thread is taken by adapter position, and the
     * operation carries the forum id, the thread id and the id of the thread's first post.
     */
    @Override
    public void onModerationClicked(String postId, BaseModerationRequest.ModerationType moderationType, int position) {
        DiscussionsTrackerUtil.postModeration("post list", moderationType);
        PostListUtils.dismissSnackbar(snackbar);
        final Thread thread = mAdapter.getItem(position);
        ModerationOperation moderationOperation =
                new ModerationOperation(moderationType, mForumId, true, thread.getId(), thread.getFirstPost().getId());
        ModerationStateManager.get().onModerationClicked(getActivity(), moderationOperation, new OnDisplaySnackbarListener() {
            @Override
            public void displaySnackbarListener(final String info, final String buttonText, final OnClickListener onClickListener) {
                // The new snackbar is kept in the field so the next moderation click can dismiss
                // it.
                snackbar = PostListUtils.displayModerationSnackbar(coordinatorLayout, info, buttonText, onClickListener);
            }
        });
    }

    /**
     * A static class holding an explicit fragment reference. It reads the fragment's fields when
     * called and posts UI-side tracking through the fragment's handler.
     */
    static class LoadItemsCallable implements Callable<BaseLoadMoreWithNextPageFragment.LoadMoreWithNextPageResult<Thread>> {

        private final ThreadListFragment fragment;

        LoadItemsCallable(ThreadListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public LoadMoreWithNextPageResult<Thread> call() throws ParseResponseException, IOException {
            // An empty or null mNextPage marks a first-page load. Only that case builds the
            // parameterised request and reports the tracker's success event.
            final boolean showTrackerData = TextUtils.isEmpty(fragment.mNextPage);
            final ThreadListResponse response;
            if (showTrackerData) {
                // First page: sorted by the fragment's sort type, descending, SMALL response
                // group, at most ITEMS_LIMIT items, page 0, with viewableOnly set to false.
                final ThreadListRequest request = new ThreadListRequest(fragment.mWikiId, fragment.mForumId).sortType(fragment.mSortType)
                        .sortDirection(ThreadListRequest.SortDirection.DESCENDING).responseGroup(ThreadListRequest.ResponseGroup.SMALL)
                        .limit(ITEMS_LIMIT).viewableOnly(false).page(0);

                response = request.call();
            } else {
                // A follow-up page counts as a load-more event and reuses the stored next link as
                // the whole request.
                DiscussionsTrackerUtil.postMore();
                response = new ThreadListRequest(fragment.mNextPage).viewableOnly(false).call();
            }

            if (response.isSuccess()) {
                // The timestamp is set before the response is handed to
                // DiscussionsTrackerBelvedere.trackPostsEvent in the posted runnable.
                response.setResponseTimestamp(System.currentTimeMillis());

                // Tracking is posted to the handler's thread, and the loaded result is returned
                // without waiting for it.
                fragment.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showTrackerData) {
                            DiscussionsTrackerUtil.getPosts(DiscussionsTrackerLabel.SUCCESS, response.getNextLink());
                        }
                        DiscussionsTrackerBelvedere.trackPostsEvent(fragment.mForumId, fragment.mSortType.getTrackerContext(), response,
                                BuildConfig.VERSION_NAME);
                        // Uptime success is reported only when the response carries paging data.
                        if (response.getPaging() != null) {
                            DiscussionsUptimeTrackerUtil.trackGetPostSuccess(fragment.getActivity());
                        }
                    }
                });
            } else {
                // A non-success response throws with the status code instead of returning a
                // result, so no partial list is delivered.
                throw new IOException("Request finished with " + response.getStatusCode());
            }

            // Pairs this page's threads with the response's next link. A null or empty link makes
            // the next call load the first page again.
            return new LoadMoreWithNextPageResult<Thread>(response.getThreadList(), response.getNextLink());
        }
    }
}
