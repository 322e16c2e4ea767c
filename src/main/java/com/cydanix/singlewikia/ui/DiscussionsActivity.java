/*
 * Shows discussions as fragments, either a thread list or one thread's posts, chosen by the intent
 * action, and keeps the toolbar's navigation icon in step with the back stack. The static builders
 * make package-scoped intents carrying title, domain, wikiId and a forum or thread id;
 * handleIntent reads them on first creation and on every new intent. The back stack listener is
 * added in onCreate and removed in onDestroy, and refreshBackButton also runs in onResume. Post
 * and user clicks from fragments open a thread intent or the user profile screen.
 */
package com.cydanix.singlewikia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

import com.cydanix.api.request.discussion.ThreadListRequest.SortType;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.listener.OnPostItemClickedListener;
import com.cydanix.discussions.listener.OnUserProfileClickedListener;
import com.cydanix.discussions.ui.PostListFragment;
import com.cydanix.discussions.ui.ThreadTabFragment;
import com.cydanix.library.ui.StackActivity;
import com.cydanix.singlewikia.spongebob.R;

public class DiscussionsActivity extends StackActivity implements  // NOPMD
        OnBackStackChangedListener,
        OnPostItemClickedListener,
        OnUserProfileClickedListener {

    public static final String ACTION_THREADS_LIST = "com.cydanix.discussions.ui.VIEW_THREADS";
    public static final String ACTION_INDIVIDUAL_THREAD =
            "com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD";
    public static final String ACTION_DEEPLINK_INDIVIDUAL_THREAD =
            "com.cydanix.discussions.ui.VIEW_DEEPLINK_INDIVIDUAL_THREAD";
    public static final String FORUM_ID_KEY = "forumId";
    public static final String OPEN_SORT_TYPE_KEY = "sortType";
    public static final String THREAD_ID_KEY = "threadId";

    /**
     * sortType may be null; it is stored as a Serializable extra and cast back in
     * addThreadsFragment, where a missing value reads as null.
     */
    public static Intent getThreadListsIntent(final Context context, final String wikiTitle,
                                              final String wikiDomain, final int wikiId, final String forumId,
                                              @Nullable final SortType sortType) {
        return new Intent(ACTION_THREADS_LIST)
                .setPackage(context.getPackageName())
                .putExtra("title", wikiTitle)
                .putExtra("domain", wikiDomain)
                .putExtra("wikiId", wikiId)
                .putExtra(FORUM_ID_KEY, forumId)
                .putExtra(OPEN_SORT_TYPE_KEY, sortType);
    }

    public static Intent getIndividualThreadIntent(final Context context, final String wikiTitle,
                                                   final String wikiDomain, final int wikiId, final String threadId) {
        return new Intent(ACTION_INDIVIDUAL_THREAD)
                .setPackage(context.getPackageName())
                .putExtra("title", wikiTitle)
                .putExtra("domain", wikiDomain)
                .putExtra("wikiId", wikiId)
                .putExtra(THREAD_ID_KEY, threadId);
    }

    /**
     * Same extras as getIndividualThreadIntent; only the action differs, which makes handleIntent
     * also show the back button.
     */
    public static Intent getIndividualDeeplinkThreadIntent(final Context context, final String wikiTitle,
                                                           final String wikiDomain, final int wikiId, final String threadId) {
        return new Intent(ACTION_DEEPLINK_INDIVIDUAL_THREAD)
                .setPackage(context.getPackageName())
                .putExtra("title", wikiTitle)
                .putExtra("domain", wikiDomain)
                .putExtra("wikiId", wikiId)
                .putExtra(THREAD_ID_KEY, threadId);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_dialog, getClass().getSimpleName());
        // Fragments are added only on first creation; after recreation the fragment manager
        // restores them itself.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // The handled intent is replaced by an empty one, so getIntent no longer returns it.
        setIntent(new Intent());
    }

    private void handleIntent(final Intent intent) {
        if (ACTION_THREADS_LIST.equals(intent.getAction())) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so the new
            // list becomes the only screen.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            addThreadsFragment(intent);
        } else if (ACTION_INDIVIDUAL_THREAD.equals(intent.getAction())) {
            addIndividualThreadFragment(intent);
        } else if (ACTION_DEEPLINK_INDIVIDUAL_THREAD.equals(intent.getAction())) {
            addIndividualThreadFragment(intent);
            showBackButton();
        } else {
            // Any other action, including none, throws, and this also applies to intents delivered
            // through onNewIntent.
            throw new IllegalStateException("Wrong intent");
        }
    }

    private void addThreadsFragment(Intent intent) {
        String forumId = intent.getStringExtra(FORUM_ID_KEY);
        SortType openSortType = (SortType) intent.getSerializableExtra(OPEN_SORT_TYPE_KEY);

        final String tag = "threadList";
        // The int wikiId is turned into a String because the fragment factory takes one.
        final Fragment fragment = ThreadTabFragment.newInstance(String.valueOf(getWikiId()),
                getWikiDomain(), forumId, getWikiTitle(), openSortType);

        addFragment(fragment, tag);
    }

    private void addIndividualThreadFragment(Intent intent) {
        String threadId = intent.getStringExtra(THREAD_ID_KEY);
        addIndividualThreadFragment(String.valueOf(getWikiId()), threadId);
    }

    private void addIndividualThreadFragment(String wikiId, String threadId) {
        final String tag = "postList";
        final Fragment fragment = PostListFragment.newInstance(wikiId, threadId,
                getWikiTitle(), getWikiDomain());

        addFragment(fragment, tag);
    }

    @Override
    public void onPostItemClicked(final String wikiId, final String threadId) {
        // Integer.valueOf throws NumberFormatException if the fragment passes a non-numeric
        // wikiId.
        final Intent intent = getIndividualThreadIntent(this, getWikiTitle(),
                getWikiDomain(), Integer.valueOf(wikiId), threadId);
        startActivity(intent);
    }

    @Override
    public String getTrackingName() {
        return "DiscussionsActivity";
    }

    private void refreshBackButton() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The list counts as current only with at most one back stack entry and no "postList"
        // fragment; a deep-linked thread therefore shows the back button even with a single entry.
        boolean currentScreenIsList = fragmentManager.getBackStackEntryCount() <= 1
                && fragmentManager.findFragmentByTag("postList") == null;
        if (currentScreenIsList) {
            showDrawerIndicator();
        } else {
            showBackButton();
        }
    }

    @Override
    public void onBackStackChanged() {
        refreshBackButton();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // UpVoteManager gets every activity result before the superclass handling runs.
        final UpVoteManager upVoteManager = UpVoteManager.get();
        upVoteManager.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the profile of the clicked user.
     */
    @Override
    public void onUserProfileClicked(String currentUserId, String currentUsername) {
        final Intent userProfileIntent = new Intent(this, UserProfileActivity.class);
        userProfileIntent.putExtra("userId", currentUserId);
        userProfileIntent.putExtra("username", currentUsername);
        startActivity(userProfileIntent);
    }
}
