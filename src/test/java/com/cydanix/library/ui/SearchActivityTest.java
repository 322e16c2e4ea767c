/*
 * Drives SearchActivity by setting text on the search field, sending IME_ACTION_SEARCH, and
 * reading which ViewAnimator child is shown and which titles are bound in the RecyclerView. The
 * first test opens search from the home toolbar, then covers suggestions, clearing, paged results
 * with thumbnails, opening an article and a category, and the empty view. The second points the
 * HTTP client at a stopped server to reach the error view, restores the address and retries. Every
 * step advances the main looper through idle, and waitFor repeats idle until a condition holds or
 * ten seconds of wall time pass. The helpers read views from mActivity, so openFromHome or open
 * must run first.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.library.R;
import com.cydanix.library.adapter.SearchListAdapter;
import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.standin.StandInServer;
import com.cydanix.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 14: suggestions while typing, paged results with thumbnails, the empty and no-network views,
 * opening what was found, and the voice action.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInTestBase {

    /**
     * Indices of the search_animator's children, compared against getDisplayedChild().
     */
    private static final int VIEW_LIST = 0;
    private static final int VIEW_ERROR = 2;
    private static final int VIEW_EMPTY = 3;

    /**
     * Set by openFromHome or open. Every view helper below looks its view up here.
     */
    private SearchActivity mActivity;

    @Test
    public void suggestsWhileTypingPagesResultsAndOpensWhatWasFound() {
        // A recognition service is installed, so the voice action is offered.
        ComponentName recognizer = new ComponentName("com.example.speech", "Recognizer");
        // Robolectric's package manager has no speech recognizer. Adding a service with the
        // RecognitionService interface filter lets the voice action find one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        openFromHome();
        mActivity.getToolbar().getMenu().performIdentifierAction(R.id.action_mic, 0);
        // The mic action must start speech recognition for result.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                shadowOf(mActivity).getNextStartedActivityForResult().intent.getAction());

        type("kr");
        // Two letters bring no suggestions, and the list view stays shown.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(VIEW_LIST, animator().getDisplayedChild());
        type("krab");
        // With four letters, two suggestions arrive.
        waitFor(() -> list().getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Krusty Krab", "Mr. Krabs"), titles());
        mActivity.getToolbar().getMenu().performIdentifierAction(R.id.action_clear_text, 0);
        idle();
        // Clearing the text empties the suggestion list.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(VIEW_LIST, animator().getDisplayedChild());

        type("krab");
        submit();
        // The first batch holds four results and a loading row; scrolling brings the fifth.
        waitFor(() -> animator().getDisplayedChild() == VIEW_LIST && list().getAdapter().getItemCount() >= 5);
        list().scrollBy(0, 100);
        // Five titles with five items means the fifth result has arrived and the loading row is
        // gone, since a loading row adds an item but no title.
        waitFor(() -> titles().size() == 5 && list().getAdapter().getItemCount() == 5);
        assertEquals("Krusty Krab", titles().get(0));
        // Thumbnails come from the article details; an article without an image has none.
        SearchListAdapter adapter = (SearchListAdapter) list().getAdapter();
        assertTrue(adapter.getItem(0).getImageUrl(), adapter.getItem(0).getImageUrl().contains("Krusty_Krab"));
        // The second result has no image, so its URL is null.
        assertNull(adapter.getItem(1).getImageUrl());
        assertEquals(View.VISIBLE, thumbnail(0).getVisibility());
        tap(0);
        Intent article = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(IntentActions.viewWikiaArticle(mActivity), article.getAction());
        assertEquals("Krusty Krab", article.getStringExtra("articleTitle"));

        searchAgain("zzz");
        // A query that matches nothing switches to the empty view.
        waitFor(() -> animator().getDisplayedChild() == VIEW_EMPTY);

        searchAgain("characters");
        waitFor(() -> titles().size() == 2);
        tap(0);
        Intent category = shadowOf(mActivity).getNextStartedActivity();
        // A category result opens ArticlesGridActivity with the category name, not an article
        // screen.
        assertEquals("Category:Characters", category.getStringExtra("category"));
        assertEquals(ArticlesGridActivity.class.getName(), category.getComponent().getClassName());
    }

    @Test
    public void withTheStandInDownTheNoNetworkViewShowsAndRetrySearchesAgain() {
        // Starting and stopping a server leaves an address that nothing listens on. Pointing the
        // client there makes the search request fail.
        StandInServer down = StandInServer.start();
        down.stop();
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, down.baseUrl());
        try {
            open();
            type("bottom");
            submit();
            waitFor(() -> animator().getDisplayedChild() == VIEW_ERROR);
        } finally {
            // Restored in finally, so a timeout above still leaves later code pointed at the
            // running server.
            System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, sServer.baseUrl());
        }
        // The no_network view acts as the retry button, and the retry now goes to the restored
        // address.
        mActivity.findViewById(R.id.no_network).performClick();
        waitFor(() -> animator().getDisplayedChild() == VIEW_LIST && titles().size() == 3);
        assertEquals("Bikini Bottom", titles().get(0));
    }

    /** The home screen's toolbar search action, as the user starts a search. */
    private void openFromHome() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent opens the app's main screen, as a launcher tap would.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HomeWikiActivity home = Robolectric.buildActivity(HomeWikiActivity.class, launcher).setup().get();
        idle();
        home.getToolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
        // Skips other started screens until SearchActivity turns up. If SearchActivity was never
        // started, the queue runs out and the null intent throws.
        Intent search;
        do {
            // The first start also opens the onboarding tour.
            search = shadowOf(home).getNextStartedActivity();
        } while (!SearchActivity.class.getName().equals(search.getComponent().getClassName()));
        mActivity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        idle();
    }

    private void open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = IntentActions.getSearchIntent(context, "http://spongebob.cydanix.com", "SpongeBob Wiki", 1234, "WikiActivity");
        mActivity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
    }

    private void type(String text) {
        input().setText(text);
        idle();
    }

    private void submit() {
        // Calls the field's editor action handling as the keyboard's search key would.
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** After a search the field is locked; a tap on it opens it for the next query. */
    private void searchAgain(String text) {
        input().performClick();
        type(text);
        submit();
    }

    private EditText input() {
        return (EditText) mActivity.findViewById(R.id.search_input);
    }

    private RecyclerView list() {
        return (RecyclerView) mActivity.findViewById(R.id.search_recycler);
    }

    private ViewAnimator animator() {
        return (ViewAnimator) mActivity.findViewById(R.id.search_animator);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so this lists the rows that are bound, not every
        // adapter item.
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView title = (TextView) list().getChildAt(i).findViewById(R.id.tv_item_title);
            // A row without a title view, such as the loading row, adds nothing.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private ImageView thumbnail(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the
        // position must be on screen.
        return (ImageView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_item_thumbnail);
    }

    private void tap(int position) {
        tap(list(), list().findViewHolderForAdapterPosition(position).itemView);
        idle();
    }

    private static void idle() {
        // Each call runs 150 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time: ten seconds from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
