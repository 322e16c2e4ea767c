/*
 * Shows one discussion thread as a list: the thread's first post followed by its replies, with a
 * button to load older replies, pull-to-refresh, share, reply and moderation actions.
 * loadFirstData checks connectivity, shows the progress view and runs a PostListRequest on the
 * Bolts background executor. The continuation runs on the UI thread, fills the adapter, stores the
 * next-page link and switches the ViewAnimator to the list, error or offline view. nextPage,
 * mPostCount and mIsMessageSent are shared between these callbacks and the adapter's load-more
 * calls. Listeners registered in onViewCreated are removed in onDestroyView.
 */
package com.cydanix.discussions.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.squareup.picasso.Picasso;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.request.discussion.BaseModerationRequest.ModerationType;
import com.cydanix.api.request.discussion.PostListRequest;
import com.cydanix.api.response.discussion.PostListResponse;
import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.commons.utils.AvatarHelper;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.commons.utils.PicassoCircleTransformation;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.discussions.R;
import com.cydanix.discussions.abtest.DiscussionsTitleAbTest;
import com.cydanix.discussions.adapter.PostListAdapter;
import com.cydanix.discussions.adapter.PostListAdapter.LoadMoreInterface;
import com.cydanix.discussions.adapter.PostViewHolder.OnPostOptionClickedListener;
import com.cydanix.discussions.helper.IntentHelper;
import com.cydanix.discussions.helper.ModerationStateManager;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.PostStateChangedNotifier.OnPostStateChangedListener;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.helper.UpVoteManager.OnLoggedStatusChangedListener;
import com.cydanix.discussions.listener.OnUserProfileClickedListener;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.utils.DiscussionsUtils;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.discussions.utils.PostListUtils;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;
import com.cydanix.login.helper.ProfileHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter's load-more source (hasMoreData, getPostCount, onLoadMoreClicked) and its
 * per-post option handler, and receives post-state and login-state events from the discussion
 * helpers.
 */
public class PostListFragment extends VerticalRecyclerFragment<PostListAdapter> implements OnRefreshListener,
        LoadMoreInterface, OnPostOptionClickedListener, OnPostStateChangedListener,
        OnLoggedStatusChangedListener {

    public static final String KEY_SITE_ID = "siteId";
    public static final String KEY_THREAD_ID = "threadId";
    public static final String POST_LIST_TAG = "postList";
    private static final String KEY_WIKI_DOMAIN = "wikiDomain";
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_NEXT_PAGE = "nextPage";
    private static final String KEY_POST_COUNT = "postCount";
    private static final String KEY_ITEMS = "items";
    /**
     * Page size for the first request only; later pages are fetched through the server's next
     * link, which is sent without a limit.
     */
    private static final int LIMIT = 20;
    private static final int MENU_SHARE = 1;
    /**
     * The two request codes let onActivityResult tell a finished reply apart from a login started
     * from the reply button.
     */
    private static final int REPLY_REQUEST_CODE = 1337;
    /**
     * Indices passed to ViewAnimator.setDisplayedChild, so they must follow the order of the
     * animator's children in the layout.
     */
    private static final int VIEW_PROGRESS = 0;
    private static final int VIEW_RECYCLER = 1;
    private static final int VIEW_ERROR = 2;
    private static final int VIEW_NO_CONNECTION = 3;
    private static final int LOGIN_FOR_REPLY_REQUEST_CODE = 1;

    /**
     * Next-page link from the latest response; null or empty makes hasMoreData false. It is reset
     * to null at the start of every first load.
     */
    String nextPage;
    /**
     * Total post count from the first-page response, handed to the adapter through getPostCount.
     */
    private int mPostCount;
    private String mSiteId;
    String mThreadId;
    private String mWikiDomain;

    private Picasso picasso;
    private ViewAnimator mViewAnimator;
    private OnUserProfileClickedListener mOnUserProfileClickedListener;
    /**
     * Set when the reply screen returns result code 1, and cleared by the next successful first
     * load, which then scrolls to the end and shows a confirmation.
     */
    private boolean mIsMessageSent;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Most recent moderation snackbar, kept so it can be dismissed before the next moderation
     * action shows another.
     */
    Snackbar snackbar;
    CoordinatorLayout mCoordinatorLayout;

    /**
     * Only the site id, thread id and wiki domain are read back from these arguments in onCreate.
     */
    public static PostListFragment newInstance(String siteId,
                                               String threadId,
                                               String appName,
                                               String wikiDomain) {
        PostListFragment instance = new PostListFragment();

        Bundle args = new Bundle();
        args.putString(KEY_SITE_ID, siteId);
        args.putString(KEY_THREAD_ID, threadId);
        args.putString(KEY_APP_NAME, appName);
        args.putString(KEY_WIKI_DOMAIN, wikiDomain);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // OnUserProfileClickedListener; profile taps are forwarded to it.
        mOnUserProfileClickedListener = (OnUserProfileClickedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mSiteId = getArguments().getString(KEY_SITE_ID);
        mThreadId = getArguments().getString(KEY_THREAD_ID);
        mWikiDomain = getArguments().getString(KEY_WIKI_DOMAIN);
        picasso = Picasso.with(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator_post_list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.discussion_refresh_spinner_color);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.discussion_refresh_spinner_background);

        ImageView warningImage = (ImageView) view.findViewById(R.id.warning_image);
        StyleUtils.setColorMask(getActivity(), warningImage.getDrawable(), android.R.color.darker_gray);

        // Tapping either the error view or the offline view retries the whole first load.
        view.findViewById(R.id.error_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstData();
            }
        });

        view.findViewById(R.id.no_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstData();
            }
        });

        // After a state restore, saved posts are shown without a network call. An empty or missing
        // list falls back to a fresh load.
        if (savedInstanceState != null) {
            nextPage = savedInstanceState.getString(KEY_NEXT_PAGE);
            mPostCount = savedInstanceState.getInt(KEY_POST_COUNT);
            // Unchecked cast of the list written by onSaveInstanceState; it is null when no items
            // were saved.
            List<Post> post = (ArrayList<Post>) savedInstanceState.getSerializable(KEY_ITEMS);
            if (post != null && !post.isEmpty()) {
                mAdapter.addAllItems(post);
                showAnimatorChild(VIEW_RECYCLER);
            } else {
                loadFirstData();
            }
        } else if (mAdapter.isEmpty()) {
            loadFirstData();
        } else {
            // adapter still holds its items from before the view was recreated
            showAnimatorChild(VIEW_RECYCLER);
        }

        // These registrations are paired with the unregistrations in onDestroyView, so callbacks
        // only arrive while the view exists.
        setupBottomActionBar(view);
        UpVoteManager.get().registerOnLoggedStatusChangedListeners(getActivity(), this);
        PostStateChangedNotifier.get().registerOnPostStateChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.post_list_title);
        // Paired with the listener registered in onViewCreated;
        // refreshAllUpVotesAfterLoggedStatusChanged reloads the whole thread when this fragment is
        // told the login state changed.
        UpVoteManager.get().updateUpVotesIfLoginStateChanged(getActivity());
    }

    @Override
    public void onDestroyView() {
        UpVoteManager.get().unregisterOnLoggedStatusChangedListeners(this);
        PostStateChangedNotifier.get().unregisterOnPostStateChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The share item is added only while attached, because addMenuItem needs the activity to
        // tint the icon.
        if (getActivity() != null) {
            addMenuItem(menu, MENU_SHARE, R.string.share, R.drawable.ic_dis_share, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on share counts as handled; any other item is left to the superclass.
        boolean isSuccess = true;

        if (item.getItemId() == MENU_SHARE) {
            DiscussionsTrackerUtil.postShare("individual post");
            onThreadShared(mThreadId);
        } else {
            isSuccess = super.onOptionsItemSelected(item);
        }

        return isSuccess;
    }

    private void addMenuItem(final Menu menu,
                             final int menuId,
                             final int text,
                             final int icon,
                             final boolean visible) {
        MenuItem item = menu
                .add(Menu.NONE, menuId, Menu.NONE, text)
                .setIcon(icon);
        // The icon is tinted and shown only when both the item and the activity exist; otherwise
        // it stays with the default styling.
        FragmentActivity activity = getActivity();
        if (item != null && activity != null) {
            StyleUtils.setDrawableMask(activity, item.getIcon());
            MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
            item.setVisible(visible);
        }
    }

    private void setupBottomActionBar(View view) {
        // The reply field is looked up in the activity's view hierarchy, while the avatar is
        // looked up in this fragment's view.
        final EditText replyButton = (EditText) getActivity().findViewById(R.id.write_reply_button);
        setReplyButtonBackgroundTint(replyButton);
        final WikiaAccountManager manager = WikiaAccountManager.get(getActivity());
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time. A logged-out user goes to login first; a RESULT_OK
                // for LOGIN_FOR_REPLY_REQUEST_CODE then opens the reply screen in
                // onActivityResult.
                if (manager.isLoggedIn()) {
                   startReplyFragment();
                } else {
                    Intent loginIntent = WikiaLoginIntent.getLoginIntent(getActivity());
                    startActivityForResult(loginIntent, LOGIN_FOR_REPLY_REQUEST_CODE);
                }
            }
        });

        ImageView imageView = (ImageView) view.findViewById(R.id.post_action_bar_avatar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps do nothing while logged out. When logged in, they open the current
                // user's profile through the host activity.
                if (manager.isLoggedIn()) {
                    DiscussionsTrackerUtil.discussionProfileTapped();
                    DiscussionsTrackerUtil.userTapped("individual post");
                    final WikiaAccount account = manager.getAccountForLoggedUser();
                    onUserProfileClicked(account.getUserId(), account.getUsername());
                }
            }
        });

        // Stays null when logged out, so Picasso shows only the circular placeholder.
        String accountAvatar = null;
        if (manager.isLoggedIn()) {
            final WikiaAccount account = manager.getAccountForLoggedUser();
            accountAvatar = ProfileHelper.getUserProfile(account).getAvatarUrl();
        }

        picasso.load(accountAvatar)
                .resizeDimen(R.dimen.post_avatar_size, R.dimen.post_avatar_size)
                .centerCrop()
                .placeholder(AvatarHelper.getSmallMaskedAvatarPlaceholder
                        (getActivity(), R.color.avatar_placeholder_image))
                .transform(new PicassoCircleTransformation())
                .into(imageView);
    }

    private void onThreadShared(String threadId) {
        Intent intent = IntentHelper.getThreadShareIntent(getActivity().getString(R.string.post_share_text), mWikiDomain, threadId);
        getActivity().startActivity(intent);
    }

    private void setReplyButtonBackgroundTint(EditText replyButton) {
        Drawable drawable = replyButton.getBackground();
        // Wrapping the drawable through DrawableCompat lets the tint apply on older platform
        // versions as well.
        drawable = DrawableCompat.wrap(drawable);

        DrawableCompat.setTint(drawable,
                getResources().getColor(R.color.discussion_item_action));
        // View.setBackground exists only from API 16 (Jelly Bean), so older devices use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            replyButton.setBackgroundDrawable(drawable);
        } else {
            replyButton.setBackground(drawable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter items together with the paging link and count, so a restore can
        // rebuild the list without a network call.
        outState.putSerializable(KEY_ITEMS, mAdapter.getItems());
        outState.putString(KEY_NEXT_PAGE, nextPage);
        outState.putInt(KEY_POST_COUNT, mPostCount);
    }

    final void loadFirstData() {
        // When offline, no request is made and the offline view is shown immediately.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            showAnimatorChild(VIEW_PROGRESS);
            startLoadingFirstData();
        } else {
            showNoConnectionError();
        }
    }

    private void showNoConnectionError() {
        mViewAnimator.setDisplayedChild(VIEW_NO_CONNECTION);
    }

    private void startLoadingFirstData() {
        // Cleared first, so hasMoreData reports false until the new response sets a fresh link.
        nextPage = null;
        // Fetches the first page of the thread on the background executor. The continuation runs
        // on the UI thread because it touches views and the adapter.
        Task.call(new PostListRequest(mSiteId, mThreadId)
                .limit(LIMIT)
                .viewableOnly(false)
                .callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<PostListResponse, Void>() {
                    @Override
                    public Void then(Task<PostListResponse> task) throws Exception {
                        final boolean isFinished = BoltsUtils.isFinished(task);
                        // getResult is read only after isFinished, which also guards the 404
                        // branch that reads getStatusCode.
                        if (isFinished && task.getResult().isSuccess()) {
                            final PostListResponse result = task.getResult();
                            result.setResponseTimestamp(System.currentTimeMillis());
                            nextPage = result.getNextLink();
                            onFirstDataLoadSuccess(result);
                        } else if (isFinished && task.getResult().getStatusCode() == 404) {
                            // The toast is skipped if the fragment has already detached while the
                            // request was running.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), R.string.post_deleted, Toast.LENGTH_LONG).show();
                            }
                            PostStateChangedNotifier.get().notifyOnThreadNotExists(mThreadId);
                        } else {
                            onFirstLoadError();
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new BoltsUtils.TaskErrorLogger());
    }

    private void startLoadingMoreData() {
        // The load-more bar shows progress until the response arrives, then either new posts or a
        // retry button.
        mAdapter.setLoadMoreBarToProgress();
        // Uses only the stored next link, so it must run after a first load has set nextPage.
        Task.call(new PostListRequest(nextPage)
                .viewableOnly(false)
                .callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<PostListResponse, Void>() {
                    @Override
                    public Void then(Task<PostListResponse> task) throws Exception {
                        if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
                            final PostListResponse result = task.getResult();
                            nextPage = result.getNextLink();
                            onLoadMoreSuccess(result);
                        } else {
                            mAdapter.setLoadMoreBarToRetryButton();
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new BoltsUtils.TaskErrorLogger());
    }

    final void onFirstLoadError() {
        // A failed pull-to-refresh only stops the spinner and keeps the current list. Otherwise
        // the offline view is shown when there is no connectivity, and the generic error view when
        // there is.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (!NetworkUtils.isNetworkConnected(getActivity())) {
            showAnimatorChild(VIEW_NO_CONNECTION);
        } else {
            showAnimatorChild(VIEW_ERROR);
        }
    }

    final void onLoadMoreSuccess(PostListResponse postListResponse) {
        final List<Post> posts = postListResponse.getPostList();
        // The page is reversed in place before insertion. For example, a response of p3, p2, p1 is
        // inserted as p1, p2, p3.
        Collections.reverse(posts);
        mAdapter.insertOlderPosts(posts);
    }

    final void onFirstDataLoadSuccess(PostListResponse postListResponse) {
        ThreadsStateManager.get().onThreadDetailsLoaded(postListResponse);

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        mPostCount = postListResponse.getPostCount();
        // The thread's first post is inserted before the reversed replies, so it stays at position
        // 0, which onPostNotExists relies on.
        mAdapter.insertFirstPost(postListResponse.getFirstPost());
        List<Post> posts = postListResponse.getPostList();
        Collections.reverse(posts);
        mAdapter.addAllItems(posts);
        showAnimatorChild(VIEW_RECYCLER);

        // Consumed once after a reply. The scroll is posted so it runs after the RecyclerView has
        // laid out the new items.
        if (mIsMessageSent) {
            mIsMessageSent = false;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // getItemCount() - 1 is the last adapter position, so the list scrolls to the
                    // end.
                    mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                }
            });
            Snackbar.make(mCoordinatorLayout, getString(R.string.message_sent), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike loadFirstData, skips the connectivity check and the progress view; a failure lands in
     * onFirstLoadError's refreshing branch.
     */
    @Override
    public void onRefresh() {
        DiscussionsTrackerUtil.pullToRefresh("individual post");
        startLoadingFirstData();
    }

    private void showAnimatorChild(int childId) {
        mViewAnimator.setDisplayedChild(childId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_list;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.post_list_recycler_view;
    }

    /**
     * Item taps are ignored; post actions arrive through the OnPostOptionClickedListener
     * callbacks.
     */
    @Override
    protected void onItemClick(View view, int position) {

    }

    @Override
    protected PostListAdapter getAdapter() {
        // This fragment is passed both as the load-more interface and as the post-option listener.
        // The last argument is the A/B-test flag for whether titles are shown.
        return new PostListAdapter
                (
                        getActivity(),
                        this,
                        this,
                        DiscussionsTitleAbTest.get(getActivity()).hasTitle()
                );
    }

    @Override
    public boolean hasMoreData() {
        // Load-more is offered only while the last response gave a non-empty next link.
        return !StringUtils.isEmpty(nextPage);
    }

    @Override
    public int getPostCount() {
        return mPostCount;
    }

    @Override
    public void onLoadMoreClicked() {
        DiscussionsTrackerUtil.commentMore();
        // When offline, no request is made and the retry button is shown straight away.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            startLoadingMoreData();
        } else {
            mAdapter.setLoadMoreBarToRetryButton();
        }
    }

    @Override
    public void refreshAllUpVotesAfterLoggedStatusChanged() {
        // A login change reloads the whole thread rather than patching individual vote states.
        loadFirstData();
    }

    @Override
    public void onRebindOnePostItem(String postId) {
        // A negative position means the post is not in this list, so nothing is rebound.
        final int postPosition = DiscussionsUtils.getPostPositionInPostList(mAdapter.getItems(), postId);
        if (postPosition >= 0) {
            mAdapter.notifyItemChanged(postPosition);
        }
    }

    @Override
    public void onRebindAllPostItems() {
        // Rebinds every row in place without reloading data.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getSize());
    }

    @Override
    public void onPostNotExists(String postId) {
        final int postPosition = DiscussionsUtils.getPostPositionInPostList(mAdapter.getItems(), postId);
        // Position 0 holds the thread's first post, so its removal closes the screen. A reply is
        // removed from the list, and a post that is not found is ignored.
        if (postPosition == 0) {
            closeFragmentWhenThreadNotExists();
        } else if (postPosition > 0){
            mAdapter.removeItem(postPosition);
        }
    }

    @Override
    public void onThreadNotExists(String threadId) {
        closeFragmentWhenThreadNotExists();
    }

    private void closeFragmentWhenThreadNotExists() {
        // Closes the screen by sending a back press to the host activity.
        getActivity().onBackPressed();
    }

    @Override
    public void onUserProfileClicked(String userId, String name) {
        mOnUserProfileClickedListener.onUserProfileClicked(userId, name);
    }

    @Override
    public boolean onUpVoteClicked(Post post, boolean isUpVoted, int viewType) {
        // View type 0 is treated as the thread's first post and any other type as a comment; the
        // label is passed on to UpVoteManager, whose result is returned.
        final String postType = viewType == 0
                ? "individual post" : "comment";
        return UpVoteManager.get()
                .onUpVoteClicked(getActivity(), this, post, isUpVoted, mSiteId, postType);
    }

    @Override
    public void onMoreClicked(String postId, int viewType) {
        DiscussionsTrackerUtil
                .morePostActions(viewType == 0
                        ? "individual post" : "comment");
    }


    @Override
    public void onModerationClicked(String postId, ModerationType type, int viewType) {
        final boolean isPost = viewType == 0;
        DiscussionsTrackerUtil
                .postModeration(isPost ? "individual post" : "comment", type);

        // Dismisses the previous snackbar before a new one can appear, so at most one is tracked
        // in the snackbar field.
        PostListUtils.dismissSnackbar(snackbar);
        ModerationStateManager.get().onModerationClicked
                (
                        getActivity(),
                        new ModerationStateManager.ModerationOperation(type, mSiteId, isPost, mThreadId, postId),
                        new ModerationStateManager.OnDisplaySnackbarListener() {
                            @Override
                            public void displaySnackbarListener(String text,
                                                                String actionText,
                                                                View.OnClickListener listener) {
                                snackbar = PostListUtils.displayModerationSnackbar(mCoordinatorLayout, text, actionText, listener);
                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the reply screen, which is not RESULT_OK (-1), marks a sent reply and
        // reloads the thread. A successful login for a reply opens the reply screen; anything else
        // goes to the superclass.
        if (requestCode == REPLY_REQUEST_CODE && resultCode == 1) {
            mIsMessageSent = true;
            loadFirstData();
        } else if(requestCode == LOGIN_FOR_REPLY_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            startReplyFragment();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the reply screen for this site and thread; its result returns to onActivityResult
     * under REPLY_REQUEST_CODE.
     */
    final void startReplyFragment() {
        DiscussionsTrackerUtil.commentStart();
        startActivityForResult(IntentUtils.getPostReplyIntent(getActivity(), mSiteId, mThreadId),
                REPLY_REQUEST_CODE);
    }
}
