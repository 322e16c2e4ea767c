/*
 * Drives DiscussionsActivity and DiscussionsReplyActivity end to end against the server in
 * sServer, seeded as the class comment lists. Activities are built with Robolectric controllers.
 * After a tap that starts an activity, the test reads the intent from the activity shadow. It then
 * feeds the intent back to the running activity through mController.newIntent, opens it in a fresh
 * reply activity, or answers it with receiveResult. Loading is asynchronous, so checks wait with
 * waitUntil, and loadedList finds the visible list again on each poll. Votes, deletions and new
 * posts are checked both on screen and in the server's JSON.
 */
package com.cydanix.discussions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.request.discussion.PostListRequest;
import com.cydanix.discussions.abtest.DiscussionsTitleAbTest;
import com.cydanix.discussions.adapter.PostListAdapter;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.ui.DiscussionsActivity;
import com.cydanix.singlewikia.ui.DiscussionsReplyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The forum against the stand-in. Seed: threads 4001 "Best episode ever?" (replies 5002, 5003;
 * first post 5001 with one vote), 4002 "Krabby Patty secret formula" (one reply, two votes), 4003
 * "Jellyfishing tips" (first post 5006, no votes) and 4004, deleted; SpongeBob is a user,
 * SandyCheeks a moderator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DiscussionsTest extends StandInTestSupport {

    /**
     * Wiki domain given to every intent. Share texts are this domain plus /d/p/ and the thread id.
     */
    private static final String DOMAIN = "http://spongebob.cydanix.com";

    /**
     * Controller of the activity last built by open(). tapThread needs it to deliver the next
     * intent to that same running activity, so call open before tapThread.
     */
    private ActivityController<DiscussionsActivity> mController;

    private DiscussionsActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its first load
        // is already under way when open returns.
        mController = Robolectric.buildActivity(DiscussionsActivity.class, intent).setup();
        return mController.get();
    }

    /** A thread tapped in the list opens in the same screen, which takes the intent on top. */
    private RecyclerView tapThread(DiscussionsActivity activity, String title) throws Exception {
        row(shownThreadList(activity), R.id.content, title).performClick();
        mController.newIntent(shadowOf(activity).getNextStartedActivity());
        // Waits for two post rows: the first post, and then a reply or the no-replies row.
        return loadedList(activity, R.id.post_list_recycler_view, 2);
    }

    private static DiscussionsReplyActivity openReplyScreen(Intent intent) {
        // The intent is copied, so the reply screen gets its own instance rather than the one the
        // shadow recorded.
        return Robolectric.buildActivity(DiscussionsReplyActivity.class, new Intent(intent)).setup().get();
    }

    private static String content(RecyclerView list, int position) {
        // The position must already be laid out, because findViewHolderForAdapterPosition returns
        // null for rows that are not.
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.content);
    }

    private static Intent threadIntent(String threadId) {
        return DiscussionsActivity.getIndividualThreadIntent(app(), "SpongeBob Wiki", DOMAIN, 1234, threadId);
    }

    private DiscussionsActivity openThreadList() {
        return open(DiscussionsActivity.getThreadListsIntent(app(), "SpongeBob Wiki", DOMAIN, 1234, SITE, null));
    }

    /** The page of the thread list that is on screen. */
    private static RecyclerView shownThreadList(Activity activity) {
        // The pager's pages are child fragments of the "threadList" fragment. FragmentPagerAdapter
        // tags them android:switcher:<pager id>:<position>, so the tag built from the current item
        // picks the page on screen.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_thread_list);
        Fragment tabs = ((DiscussionsActivity) activity).getSupportFragmentManager().findFragmentByTag("threadList");
        Fragment page = pager == null ? null : tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_thread_list + ":" + pager.getCurrentItem());
        // Null while the pager, the page or the page's view does not exist yet, which lets callers
        // poll until the list appears.
        return page == null || page.getView() == null ? null
                : (RecyclerView) page.getView().findViewById(R.id.thread_list_recycler_view);
    }

    private static RecyclerView loadedList(Activity activity, int id, int rows) throws Exception {
        // A one-element array lets the lambda hand back the list it found, since a local captured
        // by a lambda cannot be reassigned.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            // The thread list is looked up again through the visible pager page on every poll,
            // because each tab shows a different RecyclerView with the same id.
            list[0] = id == R.id.thread_list_recycler_view ? shownThreadList(activity)
                    : (RecyclerView) activity.findViewById(id);
            // Counts laid-out child views, not adapter items: rows = 3 waits until three rows are
            // on screen.
            return list[0] != null && list[0].getChildCount() >= rows;
        });
        return list[0];
    }

    /** The rows' titles: without the title test's title field, a thread's first line. */
    private static List<String> titles(RecyclerView list) {
        List<String> texts = rowTexts(list, R.id.content);
        for (int i = 0; i < texts.size(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.post_title);
            // A hidden title falls back to the first line of the content. Example: "Jellyfishing
            // tips\nBring a net and be gentle with them." gives "Jellyfishing tips".
            texts.set(i, title.getVisibility() == View.VISIBLE ? ((TextView) title).getText().toString()
                    : texts.get(i).split("\n")[0]);
        }
        return texts;
    }

    /**
     * A finger drags the list down from its top and lets go: the spinner starts, and its listener
     * is told as the spinner's settle animation ends (an animation Robolectric does not draw).
     */
    private static void pullDown(SwipeRefreshLayout swipeLayout) throws Exception {
        long start = SystemClock.uptimeMillis();
        float x = swipeLayout.getWidth() / 2f;
        // Down at y 10, then ten moves of 80 px each, 10 ms apart, ending at y 810, and up at 810
        // after 120 ms. That is an 800 px drag, well past the distance that starts a refresh.
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            swipeLayout.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x,
                    10 + i * 80, 0));
        }
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, x, 810, 0));
        assertTrue(swipeLayout.isRefreshing());
        // This reflection relies on the support library's private field name mListener. If that
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeLayout)).onRefresh();
    }

    @Test
    public void threadListShowsTrendingAndLatestInTheStandInsOrderRefreshesOnPullAndPagesOnScroll()
            throws Exception {
        // A bare FragmentActivity hosts the module's action. The intent that action starts is what
        // open() then builds the discussions screen from.
        FragmentActivity drawerHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ConfigHelper(app()).getModule(ModuleType.DISCUSSIONS).performAction(drawerHost);
        Activity activity = open(shadowOf(drawerHost).getNextStartedActivity());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.underlined_tab_layout);
        assertEquals("Latest", tabs.getTabAt(0).getText().toString());
        assertEquals("Trending", tabs.getTabAt(1).getText().toString());

        // the module opens the Trending tab
        assertEquals(Arrays.asList("Krabby Patty secret formula", "Best episode ever?", "Jellyfishing tips"),
                titles(loadedList(activity, R.id.thread_list_recycler_view, 3)));

        tabs.getTabAt(0).select();
        RecyclerView latest = loadedList(activity, R.id.thread_list_recycler_view, 3);
        assertEquals(Arrays.asList("Jellyfishing tips", "Krabby Patty secret formula", "Best episode ever?"),
                titles(latest));

        // 21 new threads plus the 3 live seeded ones make 24 threads, more than one page holds.
        for (int i = 1; i <= 21; i++) {
            postAs("PatrickStar", "/forums/" + SITE + "/threads", "{\"body\":\"Body " + i + "\",\"title\":\"Thread " + i + "\"}");
        }
        pullDown((SwipeRefreshLayout) latest.getParent());
        // Latest lists the newest thread first, so the last thread created heads the list after
        // the refresh.
        waitUntil(() -> titles(latest).indexOf("Thread 21") == 0);
        // 20 threads on the refreshed first page plus the load-more footer row.
        assertEquals(20, latest.getAdapter().getItemCount() - 1);

        latest.scrollToPosition(latest.getAdapter().getItemCount() - 1);
        // 24 rows and no footer: all 24 threads, since the second page was the last.
        waitUntil(() -> latest.getAdapter().getItemCount() == 24);
        latest.scrollToPosition(23);
        waitUntil(() -> titles(latest).contains("Best episode ever?"));
        // The second page is requested with page=1, so pages count from 0.
        assertTrue(sServer.received("/discussion/" + SITE + "/forums/").toString().contains("page=1"));
    }

    @Test
    public void aThreadShowsItsFirstPostAndRepliesLoadsOlderOnesByLinkAndClosesWhenDeletedMeanwhile()
            throws Exception {
        // 20 new replies fill the first page of thread 4001, which leaves its two seeded replies
        // for the older-replies link.
        for (int i = 1; i <= 20; i++) {
            postAs("PatrickStar", "/posts", "{\"threadId\":\"4001\",\"body\":\"Reply " + i + "\"}");
        }
        DiscussionsActivity activity = openThreadList();
        loadedList(activity, R.id.thread_list_recycler_view, 3);
        RecyclerView posts = tapThread(activity, "Best episode ever?");
        // 21 rows: the first post plus 20 replies.
        waitUntil(() -> posts.getAdapter().getItemCount() == 21);
        assertEquals("Best episode ever?\nMine is Help Wanted. Which one is yours?", content(posts, 0));
        assertEquals("Reply 1", content(posts, 1));
        assertEquals("Reply 2", content(posts, 2));

        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_view_more_comments).performClick();
        // 23 rows once the seeded replies 5002 and 5003 are inserted above "Reply 1".
        waitUntil(() -> posts.getAdapter().getItemCount() == 23);
        assertEquals("The one with the jellyfish!", content(posts, 1));
        assertEquals("Anything with karate in it.", content(posts, 2));
        assertEquals("Reply 1", content(posts, 3));

        // Back returns from the thread to the list within the same activity.
        activity.onBackPressed();
        loadedList(activity, R.id.thread_list_recycler_view, 3);
        // The thread is marked deleted on the server after the list has loaded. The list still
        // shows it, and only opening it reveals the deletion.
        sServer.thread("4002").addProperty("deleted", true);
        row(shownThreadList(activity), R.id.content, "Krabby Patty").performClick();
        mController.newIntent(shadowOf(activity).getNextStartedActivity());
        waitUntil(() -> "This post has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The post list fragment is removed and the thread pager becomes visible again.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("postList") == null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_thread_list).getVisibility());
    }

    @Test
    public void theDeepLinkIntentOpensThatThread() throws Exception {
        DiscussionsActivity activity = open(DiscussionsActivity.getIndividualDeeplinkThreadIntent(app(),
                "SpongeBob Wiki", DOMAIN, 1234, "4003"));
        RecyclerView posts = loadedList(activity, R.id.post_list_recycler_view, 2);
        assertEquals("Jellyfishing tips\nBring a net and be gentle with them.", content(posts, 0));
        // Thread 4003 has no replies, so row 1 is a plain TextView placeholder rather than a post
        // row.
        assertEquals("No replies yet. Be the first to reply!",
                ((TextView) posts.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }

    @Test
    public void olderRepliesTakeThePlaceOfTheNoRepliesRow() throws Exception {
        RecyclerView posts = loadedList(open(threadIntent("4003")), R.id.post_list_recycler_view, 2);
        // a page of older replies, as a next link brings them: here thread 4002's
        List<Post> older = new PostListRequest(SITE, "4002").callable().call().getPostList();
        ((PostListAdapter) posts.getAdapter()).insertOlderPosts(older);
        // The adapter was changed directly, so the test waits for the next layout pass before
        // reading rows. Before the insert the list held only the first post and the no-replies
        // row, and afterwards the placeholder is gone.
        waitUntil(() -> !posts.isLayoutRequested());
        assertEquals(Arrays.asList("Jellyfishing tips\nBring a net and be gentle with them.",
                "I can't tell you, it's a secret."), rowTexts(posts, R.id.content));
    }

    @Test
    public void aNewThreadWithTitleAndBodyIsCreatedSharedAndShownFirstInLatestButAnEmptyBodyIsNotSent()
            throws Exception {
        logIn("SpongeBob");
        // Stores the variation that turns on the title field, then waits until
        // DiscussionsTitleAbTest reports a title, before any screen is opened.
        app().getSharedPreferences("amazon_insights_variations", 0).edit()
                .putString("Discussions", "{\"PostStructure\":\"YesTitle\"}").commit();
        waitUntil(() -> DiscussionsTitleAbTest.get(app()).hasTitle());
        DiscussionsActivity activity = openThreadList();
        loadedList(activity, R.id.thread_list_recycler_view, 3);

        activity.findViewById(R.id.new_thread_button).performClick();
        IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        DiscussionsReplyActivity screen = openReplyScreen(create.intent);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.new_thread_title_layout).getVisibility());
        View post = screen.findViewById(R.id.post_button);
        ((EditText) screen.findViewById(R.id.new_thread_title_content)).setText("Jellyfish season");
        ((EditText) screen.findViewById(R.id.content)).setText("   ");
        // The post button follows the body text: a whitespace-only body keeps it disabled, even
        // with a title filled in.
        assertFalse(post.isEnabled());
        ((EditText) screen.findViewById(R.id.content)).setText("When does it start?");
        assertTrue(post.isEnabled());
        post.performClick();

        waitUntil(screen::isFinishing);
        // The reply screen returns RESULT_FIRST_USER after a successful post. The same code is
        // later handed to the thread list.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
        // After posting, the reply screen starts the share action for the new thread, with the new
        // thread's id in the "threadId" extra.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.cydanix.discussions.ui.SHARE_REPLY", share.getAction());
        String threadId = share.getStringExtra("threadId");
        assertEquals("Jellyfish season", sServer.thread(threadId).get("title").getAsString());
        // Exactly one create request reached the server, so the whitespace-only body was never
        // sent.
        assertEquals(1, sServer.received("/discussion/" + SITE + "/forums/" + SITE + "/threads").size());

        DiscussionsReplyActivity shareScreen = openReplyScreen(share);
        shareScreen.findViewById(R.id.post_share_button).performClick();
        assertEquals("Join the discussion: " + DOMAIN + "/d/p/" + threadId,
                shadowOf(shareScreen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Delivering the result to the list with the original request intent makes the new thread
        // appear at the top of Latest. Its body text shows in the content row.
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_FIRST_USER, null);
        waitUntil(() -> titles(shownThreadList(activity)).indexOf("Jellyfish season") == 0);
        assertEquals("When does it start?", rowTexts(shownThreadList(activity), R.id.content).get(0));
    }

    @Test
    public void aReplyIsAddedToTheThreadAndShown() throws Exception {
        logIn("SpongeBob");
        DiscussionsActivity activity = open(threadIntent("4003"));
        RecyclerView posts = loadedList(activity, R.id.post_list_recycler_view, 2);
        activity.findViewById(R.id.write_reply_button).performClick();
        IntentForResult write = shadowOf(activity).getNextStartedActivityForResult();
        DiscussionsReplyActivity screen = openReplyScreen(write.intent);
        ((EditText) screen.findViewById(R.id.content)).setText("Use a double net!");
        screen.findViewById(R.id.post_button).performClick();

        waitUntil(screen::isFinishing);
        // Exactly one request reached the posts endpoint for this reply.
        assertEquals(1, sServer.received("/discussion/" + SITE + "/posts").size());
        shadowOf(activity).receiveResult(write.intent, Activity.RESULT_FIRST_USER, null);
        // After the result is delivered, the new reply appears in the thread and a snackbar
        // confirms it. The snackbar is looked up anywhere in the decor view.
        waitUntil(() -> rowTexts(posts, R.id.content).contains("Use a double net!"));
        waitUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Your reply was posted", text(activity.getWindow().getDecorView(),
                android.support.design.R.id.snackbar_text));
    }

    /** The shown row of the thread list or the thread whose text contains this. */
    private static View postRow(Activity activity, int listId, String text) throws Exception {
        // Waits until the list has at least one row, then returns the row whose content contains
        // the text.
        return row(loadedList(activity, listId, 1), R.id.content, text);
    }

    private static boolean votedBy(String postId, String userId) {
        // Searches for the id in quotes inside the JSON text of the upvoters array, so "3002" does
        // not match a longer id such as "30021".
        return sServer.post(postId).getAsJsonArray("upvoters").toString().contains("\"" + userId + "\"");
    }

    @Test
    public void loggedOutStartingAThreadVotingOrReplyingAsksForSignInAndGoesOnAfterIt() throws Exception {
        DiscussionsActivity activity = openThreadList();
        loadedList(activity, R.id.thread_list_recycler_view, 3);
        WikiaAccountManager accounts = WikiaAccountManager.get(app());

        // Each action that needs an account opens ConnectActivity for a result. After logIn,
        // answering with RESULT_OK continues the action that was asked for, here the create-thread
        // screen.
        activity.findViewById(R.id.new_thread_button).performClick();
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.cydanix.library.ui.ConnectActivity", login.intent.getComponent().getClassName());
        logIn("SpongeBob");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("com.cydanix.discussions.ui.CREATE_THREAD", shadowOf(activity).getNextStartedActivity().getAction());

        accounts.logOut();
        postRow(activity, R.id.thread_list_recycler_view, "Jellyfishing").findViewById(R.id.upvote_layout).performClick();
        login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.cydanix.library.ui.ConnectActivity", login.intent.getComponent().getClassName());
        // No vote is sent before sign-in.
        assertFalse(votedBy("5006", "3002"));
        logIn("SpongeBob");
        // For a vote, the result intent is built from the login bundle of the request intent.
        // Creating and replying are answered with an empty intent instead.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                WikiaLoginIntent.getLoginResultIntent(WikiaLoginIntent.getLoginBundle(login.intent)));
        waitUntil(() -> votedBy("5006", "3002"));

        accounts.logOut();
        tapThread(activity, "Jellyfishing");
        activity.findViewById(R.id.write_reply_button).performClick();
        login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.cydanix.library.ui.ConnectActivity", login.intent.getComponent().getClassName());
        logIn("SpongeBob");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("com.cydanix.discussions.ui.WRITE_POST_REPLY", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anExpiredTokenLogsOutAndAsksForSignIn() throws Exception {
        // Logged in with the token "expired-token". The failed post must log the user out, ask for
        // sign-in, show a toast, and leave the post button enabled so the user can try again.
        logIn("SpongeBob", "expired-token");
        DiscussionsActivity activity = open(threadIntent("4003"));
        loadedList(activity, R.id.post_list_recycler_view, 2);
        activity.findViewById(R.id.write_reply_button).performClick();
        DiscussionsReplyActivity screen = openReplyScreen(shadowOf(activity).getNextStartedActivityForResult().intent);
        ((EditText) screen.findViewById(R.id.content)).setText("Hello?");
        screen.findViewById(R.id.post_button).performClick();
        waitUntil(() -> !WikiaAccountManager.get(app()).isLoggedIn());
        assertEquals("com.cydanix.library.ui.ConnectActivity",
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("Your session expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.post_button).isEnabled());

        logIn("SpongeBob", "expired-token");
        // Reset so the wait below cannot be satisfied by the toast left over from the first half
        // of the test.
        ShadowToast.reset();
        postRow(activity, R.id.post_list_recycler_view, "Bring a net").findViewById(R.id.upvote_layout).performClick();
        waitUntil(() -> "Your session expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WikiaAccountManager.get(app()).isLoggedIn());
        assertEquals("com.cydanix.library.ui.ConnectActivity",
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void shareSendsTheThreadsLinkFromTheListAndFromTheThread() throws Exception {
        DiscussionsActivity activity = openThreadList();
        postRow(activity, R.id.thread_list_recycler_view, "Jellyfishing").findViewById(R.id.thread_share_button)
                .performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join the discussion: " + DOMAIN + "/d/p/4003", share.getStringExtra(Intent.EXTRA_TEXT));

        tapThread(activity, "Best episode");
        // clickMenuItem returns true when the item with id 1 was handled. Its share intent carries
        // thread 4001's link.
        assertTrue(shadowOf(activity).clickMenuItem(1));
        assertEquals("Join the discussion: " + DOMAIN + "/d/p/4001",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anUpvoteAndItsUndoChangeTheCountInTheStandInAndOnScreenInTheListAndInTheThread()
            throws Exception {
        logIn("SpongeBob");
        DiscussionsActivity activity = openThreadList();
        View thread = postRow(activity, R.id.thread_list_recycler_view, "Jellyfishing");
        assertEquals("0", text(thread, R.id.upvote_count));
        // The on-screen count changes as soon as the tap happens, before the server has the vote,
        // so the server checks have to wait.
        thread.findViewById(R.id.upvote_layout).performClick();
        assertEquals("1", text(thread, R.id.upvote_count));
        waitUntil(() -> votedBy("5006", "3002"));
        thread.findViewById(R.id.upvote_layout).performClick();
        assertEquals("0", text(thread, R.id.upvote_count));
        waitUntil(() -> !votedBy("5006", "3002"));

        tapThread(activity, "Best episode");
        // "jellyfish!" picks out reply 5002 by its text. The thread's first post is skipped.
        View reply = postRow(activity, R.id.post_list_recycler_view, "jellyfish!");
        assertEquals("0", text(reply, R.id.upvote_count));
        reply.findViewById(R.id.upvote_layout).performClick();
        assertEquals("1", text(reply, R.id.upvote_count));
        waitUntil(() -> votedBy("5002", "3002"));
        reply.findViewById(R.id.upvote_layout).performClick();
        assertEquals("0", text(reply, R.id.upvote_count));
        waitUntil(() -> !votedBy("5002", "3002"));
    }

    @Test
    public void aModeratorDeletesAndUndeletesAThreadAndAReplyWithTheSnackbarsUndo() throws Exception {
        logIn("SandyCheeks");
        DiscussionsActivity activity = openThreadList();
        View thread = postRow(activity, R.id.thread_list_recycler_view, "Jellyfishing");
        thread.findViewById(R.id.more_button).performClick();
        // The popup is driven through its Menu, choosing the delete item by its id.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.post_menu_delete, 0);
        waitUntil(() -> deleted(sServer.thread("4003")));
        waitUntil(() -> "Post deleted".equals(snackbarText(activity)));
        // the row is rebound on the next frame, which may come after the snackbar
        waitUntil(() -> !postRow(activity, R.id.thread_list_recycler_view, "Jellyfishing")
                .findViewById(R.id.post_header).isEnabled());
        // Tapping the snackbar's action undoes the deletion on the server and enables the row's
        // header again.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitUntil(() -> !deleted(sServer.thread("4003")));
        waitUntil(() -> "Post restored".equals(snackbarText(activity)));
        waitUntil(() -> postRow(activity, R.id.thread_list_recycler_view, "Jellyfishing")
                .findViewById(R.id.post_header).isEnabled());

        tapThread(activity, "Best episode");
        postRow(activity, R.id.post_list_recycler_view, "karate").findViewById(R.id.more_button).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.post_menu_delete, 0);
        waitUntil(() -> deleted(sServer.post("5003")));
        waitUntil(() -> "Reply deleted".equals(snackbarText(activity)));
        // The snackbar after deleting a reply carries the same UNDO action.
        assertEquals("UNDO", text(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_action));
    }

    /** The stand-in's flag: a seeded item has none until it is first deleted. */
    private static boolean deleted(JsonObject item) {
        return item.has("deleted") && item.get("deleted").getAsBoolean();
    }

    private static String snackbarText(Activity activity) {
        // Null when no snackbar is shown, so this can be polled before one appears.
        View text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
