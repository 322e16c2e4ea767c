/*
 * Shows a home-screen card of trending discussion threads laid out in a grid, loading them in the
 * background and building the grid on the UI thread. Each resume calls loadData, which asks for up
 * to column count times four trending threads. On success the list is stored and displayThreadList
 * inflates one item view per thread into the GridLayout. On failure onError shows the
 * no-connection view or hides the card, unless some list was already shown. The list is kept in
 * the saved state across recreation, and the listeners registered in onViewCreated rebuild or
 * reload the grid when posts or the login state change.
 */
package com.cydanix.singlewikia.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.squareup.picasso.Picasso;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.request.discussion.BaseModerationRequest;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.api.response.discussion.ThreadListResponse;
import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.discussions.abtest.DiscussionsTitleAbTest;
import com.cydanix.discussions.adapter.ThreadViewHolder;
import com.cydanix.discussions.helper.IntentHelper;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.PostStateChangedNotifier.OnPostStateChangedListener;
import com.cydanix.discussions.helper.ThreadsStateManager;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.utils.DiscussionsUtils;
import com.cydanix.library.Loadable;
import com.cydanix.library.OnLoadedCallback;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeDiscussionsFragment extends Fragment implements ThreadViewHolder.OnThreadOptionClickedListener,
        OnPostStateChangedListener, UpVoteManager.OnLoggedStatusChangedListener, Loadable {

    private static final String KEY_FORUM_ID = "forum_id";
    private static final String KEY_WIKI_ID = "wiki_id";

    /**
     * Child indices of the ViewAnimator passed to setDisplayedChild: progress, the thread grid,
     * and the no-network view.
     */
    private static final int VIEW_PROGRESS = 0;
    private static final int VIEW_RECYCLER = 1;
    private static final int VIEW_NO_CONNECTION = 2;
    private static final int THREADS_CONTENT_LINES = 2;
    /**
     * Used only for the request size: with 2 columns the request asks for 2 * 4 = 8 threads.
     */
    private static final int THREADS_ROWS_LIMIT = 4;

    private static final String STATE_THREAD_LIST = "thread_list";

    public static final String TAG = "TrendingFragment";

    String wikiId;

    String forumId;

    WikiConfig savedConfig;

    ViewAnimator viewAnimator;

    /**
     * Set once any list has been drawn; after that onError leaves the shown content in place.
     */
    private boolean wasDataSuccessfullyLoaded = false;
    private GridLayout gridView;
    private LayoutInflater layoutInflater;

    /**
     * Null until the first successful load or a restored state; it is what onSaveInstanceState
     * stores.
     */
    @Nullable
    private List<Thread> threadList;

    /**
     * Read from resources in onCreate and used for the request limit, the grid row count and each
     * item's width.
     */
    int threadColumnCount;

    private boolean isLoaded = false;
    private DiscussionsTitleAbTest titleAbTest;

    OnLoadedCallback onLoadedCallback;

    /**
     * The ids go into the arguments Bundle, which onCreate reads back.
     */
    public static HomeDiscussionsFragment newInstance(String wikiId, String forumId) {
        HomeDiscussionsFragment homeDiscussionsFragment = new HomeDiscussionsFragment();

        Bundle args = new Bundle();
        args.putString(KEY_WIKI_ID, wikiId);
        args.putString(KEY_FORUM_ID, forumId);
        homeDiscussionsFragment.setArguments(args);
        return homeDiscussionsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        savedConfig = new WikiPreferences(context).getSavedConfig();
        // The host activity must implement OnLoadedCallback, or this cast throws
        // ClassCastException.
        onLoadedCallback = (OnLoadedCallback) getActivity();
        titleAbTest  = DiscussionsTitleAbTest.get(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        wikiId = args.getString(KEY_WIKI_ID);
        forumId = args.getString(KEY_FORUM_ID);
        threadColumnCount = getResources().getInteger(R.integer.home_discussions_column_count);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a load finishing after detach reaches onFragmentLoaded with null, which skips
        // the callback.
        onLoadedCallback = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_home_discussions_section, container, false);

        viewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator);
        gridView = (GridLayout) view.findViewById(R.id.grid_view);
        // Vertical orientation fills each column top to bottom, using the row count set in
        // displayThreadList.
        gridView.setOrientation(GridLayout.VERTICAL);

        TextView viewAllButton = (TextView) view.findViewById(R.id.view_all_button);
        viewAllButton.setText(R.string.view_all);
        viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscussionsTrackerUtil.homeCardViewMoreTapped();
                Intent intent = DiscussionsActivity.getThreadListsIntent(
                        getActivity(),
                        savedConfig.getTitle(),
                        savedConfig.getDomain(),
                        savedConfig.getId(),
                        forumId,
                        ThreadListRequest.SortType.TRENDING
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        LinearLayout noConnection = (LinearLayout) view.findViewById(R.id.no_network);
        noConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner first; loadData then replaces it with the grid or the
                // error state.
                viewAnimator.setDisplayedChild(VIEW_PROGRESS);
                loadData();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // A restored list is drawn at once without waiting for the network; onResume still
            // reloads it.
            threadList = (List<Thread>) savedInstanceState.getSerializable(STATE_THREAD_LIST);
        }

        if (threadList != null) {
            displayThreadList(threadList);
            onFragmentLoaded(onLoadedCallback);
        } else {
            viewAnimator.setDisplayedChild(VIEW_PROGRESS);
        }

        // These registrations are undone in onDestroyView, so listener calls only arrive while the
        // view exists.
        UpVoteManager.get().registerOnLoggedStatusChangedListeners(getActivity(), this);
        PostStateChangedNotifier.get().registerOnPostStateChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        UpVoteManager.get().unregisterOnLoggedStatusChangedListeners(this);
        PostStateChangedNotifier.get().unregisterOnPostStateChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        UpVoteManager.get().updateUpVotesIfLoginStateChanged(getActivity());
        // Reloads on every resume, so the card refreshes after the user comes back from another
        // screen.
        loadData();
    }

    final void loadData() {
        // The request runs on the background executor; its result is handled on the UI thread by
        // the first continuation.
        Task.call(new Callable<ThreadListResponse>() {
            @Override
            public ThreadListResponse call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
                ThreadListRequest req = new ThreadListRequest(wikiId, forumId);
                ThreadListResponse resp = req
                        .sortType(ThreadListRequest.SortType.TRENDING)
                        .sortDirection(ThreadListRequest.SortDirection.DESCENDING)
                        .responseGroup(ThreadListRequest.ResponseGroup.SMALL)
                        .limit(threadColumnCount * THREADS_ROWS_LIMIT)
                        .viewableOnly(true)
                        .page(0)
                        .call();
                resp.setResponseTimestamp(System.currentTimeMillis());
                return resp;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<ThreadListResponse, Void>() {
            @Override
            public Void then(Task<ThreadListResponse> task) {
                // onFragmentLoaded runs after both success and error, so the host is told the
                // section finished either way.
                if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
                    onSuccess(task.getResult());
                } else {
                    onError();
                }
                onFragmentLoaded(onLoadedCallback);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                if (!BoltsUtils.isFinished(task)) {
                    onError();
                }
                return null;
            }
        });
    }

    final void onSuccess(ThreadListResponse response) {
        // The response can arrive after the fragment was removed, when views and resources are no
        // longer usable.
        if (isAdded()) {
            ThreadsStateManager.get().onThreadListLoaded(this, response, true);

            threadList = response.getThreadList();
            displayThreadList(threadList);
        }
    }

    private void displayThreadList(@NonNull List<Thread> threadList) {
        wasDataSuccessfullyLoaded = true;

        // Old items are removed first, so a rebind after a post change does not add the threads
        // twice.
        gridView.removeAllViews();
        if (threadList.isEmpty()) {
            // An empty result hides the whole card rather than showing an empty grid.
            viewAnimator.setVisibility(View.GONE);
        } else {
            // Rows are rounded up: 5 threads in 2 columns gives ceil(2.5) = 3 rows.
            gridView.setRowCount((int) Math.ceil((double) threadList.size() / threadColumnCount));

            boolean showTitle = !isListWithoutTitles(threadList);

            for (Thread thread : threadList) {
                addThreadToGrid(thread, showTitle);
            }

            viewAnimator.setVisibility(View.VISIBLE);
            viewAnimator.setDisplayedChild(VIEW_RECYCLER);
        }
    }

    /**
     * Returns true when the title test is off or every thread's title is empty; it returns false
     * at the first thread with a non-empty title.
     */
    private boolean isListWithoutTitles(List<Thread> threadList) {

        if (titleAbTest.hasTitle() ){
            for (Thread thread: threadList){
                if(!TextUtils.isEmpty(thread.getTitle())){
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    private void addThreadToGrid(Thread thread, boolean showTitle) {
        View view = layoutInflater.inflate(R.layout.thread_item_layout, gridView, false);
        // Every item is bound at position 0 and tagged with the "home_card" source.
        new ThreadViewHolder(view, getActivity(), Picasso.with(getActivity()), this, "home_card", showTitle).bind(thread, 0, false);

        FrameLayout threadCommentsCountWrapper = (FrameLayout) view.findViewById(R.id.thread_comments_count_wrapper);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the comments-count wrapper is centred in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        threadCommentsCountWrapper.setLayoutParams(layoutParams);

        TextView threadContent = (TextView) view.findViewById(R.id.content);
        // Fixing both lines and max lines to 2 gives every item the same content height, whatever
        // the text length.
        threadContent.setLines(THREADS_CONTENT_LINES);
        threadContent.setMaxLines(THREADS_CONTENT_LINES);

        if(showTitle) {
            TextView threadTitle = (TextView) view.findViewById(R.id.post_title);
            threadTitle.setSingleLine();
            threadTitle.setEllipsize(TextUtils.TruncateAt.END);

            if (StringUtils.isEmpty(thread.getTitle())) {
                // keep the empty title's space, but move it below the following view
                threadTitle.setVisibility(View.INVISIBLE);
                // Removing the title shifts the next sibling into its index, so adding back at
                // index + 1 puts the title just after that sibling.
                LinearLayout parent = (LinearLayout) threadTitle.getParent();
                int viewPosition = parent.indexOfChild(threadTitle);
                parent.removeView(threadTitle);
                parent.addView(threadTitle, viewPosition + 1);
            }
        }

        Resources resources = getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.discussions_item_margin);

        // The view was inflated with gridView as root, so its layout params are
        // GridLayout.LayoutParams.
        GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(margin, 0, margin, margin);

        view.setLayoutParams(params);

        int screenWidth = resources.getDisplayMetrics().widthPixels;
        // Each column loses a margin on both sides: a 1080 px screen, 16 px margin and 2 columns
        // give (1080 - 64) / 2 = 508 px per item.
        int singleItemWidth = (screenWidth - (margin * 2 * threadColumnCount)) / threadColumnCount ;

        view.getLayoutParams().width = singleItemWidth;
        gridView.addView(view);
    }


    final void onError() {
        // Changes the UI only if nothing was drawn yet and the fragment still has an activity; a
        // failure while online hides the card.
        if (!wasDataSuccessfullyLoaded && getActivity() != null) {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                viewAnimator.setDisplayedChild(VIEW_NO_CONNECTION);
            } else {
                viewAnimator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current list, which is null before any load; onViewCreated then shows the
        // spinner instead.
        outState.putSerializable(STATE_THREAD_LIST, (ArrayList) threadList);
    }

    @Override
    public void onThreadItemClicked(Thread thread) {
        // The thread's index in the shown list is reported to tracking before the thread screen
        // opens.
        DiscussionsTrackerUtil.homeCardTapped(threadList.indexOf(thread));
        Intent intent = DiscussionsActivity.getIndividualThreadIntent(getActivity(), savedConfig.getTitle(), savedConfig.getDomain(), savedConfig.getId(), thread.getId());
        startActivity(intent);
    }

    @Override
    public void onThreadShared(String shareableLink) {
        startActivity(IntentHelper.getThreadShareIntent(getString(R.string.post_share_text), savedConfig.getDomain(), shareableLink));
    }

    @Override
    public void onUserProfileClicked(String userId, String username) {
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("username", username);
        startActivity(intent);
    }

    @Override
    public boolean onUpVoteClicked(Post post, boolean isChecked, int position) {
        // The up-vote is handled by UpVoteManager, and its result is returned to the view holder.
        return UpVoteManager.get().onUpVoteClicked(getActivity(), this, post, isChecked, wikiId, "post list");
    }

    @Override
    public void onMoreClicked(String postId, int position) {

    }

    @Override
    public void onModerationClicked(String postId, BaseModerationRequest.ModerationType moderationType, int position) {

    }

    @Override
    public void refreshAllUpVotesAfterLoggedStatusChanged() {
        // A login change reloads the list so up-vote states match the current user.
        loadData();
    }

    @Override
    public void onRebindAllPostItems() {
        if (threadList != null) {
            displayThreadList(threadList);
        }
    }

    @Override
    public void onRebindOnePostItem(String postId) {
        // The grid is rebuilt only when the changed post belongs to one of the shown threads.
        if (threadList != null && DiscussionsUtils.getPostPositionInThreadList(threadList, postId) >= 0) {
            displayThreadList(threadList);
        }
    }

    @Override
    public void onPostNotExists(String postId) {
        // A deleted post or thread triggers a reload so the card drops it.
        loadData();
    }

    @Override
    public void onThreadNotExists(String threadId) {
        loadData();
    }

    @Override
    public void onFragmentLoaded(OnLoadedCallback onLoadedCallback) {
        // Stays true once set; nothing here resets it to false.
        isLoaded = true;
        if (onLoadedCallback != null) {
            onLoadedCallback.onLoaded(this);
        }
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }
}
