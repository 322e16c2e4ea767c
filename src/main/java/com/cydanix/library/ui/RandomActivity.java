/*
 * Runs the random-article screen. onCreate wires the history list and the two buttons that start a
 * draw, onResume reloads the saved history, and openRandomArticle fetches the wiki's list, picks
 * one entry, records it through AddToRandomHistoryTask and opens it. Network and file work runs on
 * the Bolts background executor, and each continuation touches views only on the UI-thread
 * executor. A ViewAnimator switches between the content, the spinner and the error view while a
 * draw is in progress.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.GsonSingleton;
import com.cydanix.api.model.Article;
import com.cydanix.api.model.RandomItem;
import com.cydanix.api.request.RandomListRequest;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.FileUtils;
import com.cydanix.library.R;
import com.cydanix.library.adapter.RandomItemAdapter;
import com.cydanix.library.task.AddToRandomHistoryTask;
import com.cydanix.library.util.IntentActions;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Random article of the wiki ("domain" extra): the button opens an article drawn from the wiki's
 * top articles and adds it to the history below, newest first, where a tap opens it again.
 */
public class RandomActivity extends NavigationDrawerActivity {

    /**
     * Name of the internal file that loadHistory reads as a JSON list of RandomItem.
     */
    private static final String RANDOM_HISTORY = "RandomHistory.json";
    /**
     * Child indexes passed to setDisplayedChild, so they must follow the order of the
     * ViewAnimator's children in activity_random.
     */
    private static final int VIEW_CONTENT = 0;
    private static final int VIEW_SPINNER = 1;
    private static final int VIEW_ERROR = 2;

    /**
     * One generator is reused for every draw, so each click picks a new index.
     */
    private final Random mRandom = new Random();
    private ViewAnimator mViewAnimator;
    private RandomItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_random, getClass().getSimpleName());
        setTitle(getString(R.string.random));

        mViewAnimator = (ViewAnimator) findViewById(R.id.random_view_animator);
        mAdapter = new RandomItemAdapter(this);
        ListView history = (ListView) findViewById(R.id.lv_random);
        history.setAdapter(mAdapter);
        // A tap reopens the title of the RandomItem at that list position.
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openArticle(((RandomItem) mAdapter.getItem(position)).getTitle());
            }
        });
        View.OnClickListener randomClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRandomArticle();
            }
        };
        findViewById(R.id.random_button).setOnClickListener(randomClick);
        // The error view also starts a draw, so tapping it retries after a failure.
        findViewById(R.id.no_network).setOnClickListener(randomClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries added while another screen was in front, such
        // as the one just recorded before its article opened.
        loadHistory();
    }

    @Override
    public String getTrackingName() {
        return "RandomActivity";
    }

    private void loadHistory() {
        Task.call(new Callable<List<RandomItem>>() {
            @Override
            public List<RandomItem> call() throws Exception {
                // Gson returns null when the file gives no content, so a missing or empty history
                // becomes an empty list rather than null.
                List<RandomItem> items = GsonSingleton.get().fromJson(
                        FileUtils.loadInternalFile(RandomActivity.this, RANDOM_HISTORY),
                        new TypeToken<List<RandomItem>>() { }.getType());
                return items == null ? new ArrayList<RandomItem>() : items;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<RandomItem>, Void>() {
            @Override
            public Void then(Task<List<RandomItem>> task) {
                // If the task did not finish, as BoltsUtils.isFinished judges it, the list is
                // replaced with an empty one rather than left stale.
                mAdapter.update(BoltsUtils.isFinished(task) ? task.getResult() : new ArrayList<RandomItem>());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    final void openRandomArticle() {
        // The spinner stays up until the continuation below picks the content or the error view.
        mViewAnimator.setDisplayedChild(VIEW_SPINNER);
        // The domain is read on the UI thread and captured, so the background callable does not
        // call into the activity for it.
        final String domain = getWikiDomain();
        Task.call(new Callable<RandomItem>() {
            @Override
            public RandomItem call() throws Exception {
                List<Article> articles = new RandomListRequest(domain).articleNamespace().call().getItems();
                // nextInt(size) gives an index from 0 to size - 1, so a 3-item list yields 0, 1 or
                // 2. An empty list makes nextInt throw IllegalArgumentException, and that
                // exception fails the task.
                Article article = articles.get(mRandom.nextInt(articles.size()));
                RandomItem item = new RandomItem(article.getTitle(), article.getImageUrl());
                // History is written before the item is returned, so a failure here also fails the
                // task and no article opens.
                new AddToRandomHistoryTask(RandomActivity.this, item).call();
                return item;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<RandomItem, Void>() {
            @Override
            public Void then(Task<RandomItem> task) {
                if (BoltsUtils.isFinished(task)) {
                    // The content view comes back before the article starts, so returning to this
                    // screen does not show a spinner.
                    mViewAnimator.setDisplayedChild(VIEW_CONTENT);
                    openArticle(task.getResult().getTitle());
                } else {
                    // Any draw that did not finish ends here, whether the request, the pick or the
                    // history write failed.
                    mViewAnimator.setDisplayedChild(VIEW_ERROR);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void openArticle(String title) {
        startActivity(IntentActions.getArticleIntent(this, title, getWikiTitle(), getWikiDomain(), title));
    }
}
