/*
 * Runs an article search screen whose text field sits in the host activity's toolbar. Typing at
 * least three characters queues a debounced suggestion request. Submitting by the keyboard's
 * search key, the search button or a voice result switches the adapter to result mode, locks text
 * entry and loads results page by page, fetching the next page when scrolling comes within 20
 * items of the end. The adapter's result or suggestion mode decides which flow may update the
 * list. mGetArticleListTask holds the paging position, and a ViewAnimator switches between list,
 * spinner, error and empty views. Result mode, text, list, scroll position and next batch are
 * saved and restored across recreation.
 */
package com.cydanix.library.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.Article;
import com.cydanix.commons.recycler.VerticalRecyclerFragment;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.WikiDataProvider;
import com.cydanix.library.adapter.SearchListAdapter;
import com.cydanix.library.ads.AdManager;
import com.cydanix.library.task.GetArticleListTask;
import com.cydanix.library.task.GetSearchSuggestionsTask;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;

import java.util.Collections;
import java.util.List;

public class SearchFragment extends VerticalRecyclerFragment<SearchListAdapter> {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewStateRestored and
     * restoreResultState; the three result keys are written only in result mode.
     */
    private static final String KEY_SEARCH_TEXT = "search_text";
    private static final String KEY_RESULT_MODE = "result_mode";
    private static final String KEY_VIEW_CHILD = "view_child";
    private static final String KEY_FIRST_VISIBLE_ITEM = "last_visible";
    private static final String KEY_RESULT_LIST = "result_list";
    private static final String KEY_NEXT_BATCH = "next_batch";

    /**
     * Matched in onActivityResult to pick out the voice recognition result.
     */
    private static final int SPEECH_REQUEST_CODE = 0;

    /**
     * Compared with the trimmed query in the text watcher: "ab" empties the suggestions, "abc"
     * queues a request.
     */
    private static final int MINIMUM_CHARS = 3;

    /**
     * Each keystroke cancels the pending suggestion run and reposts it, so a request goes out only
     * after a 100 ms pause in typing.
     */
    private static final int SEARCH_SUGGESTION_DELAY_MS = 100;
    private static final int KEYBOARD_DELAY_MS = 100;

    /**
     * Positions passed to mViewAnimator.setDisplayedChild, so they index the animator's children.
     */
    private static final int VIEW_RECYCLER_VIEW = 0;
    private static final int VIEW_SPINNER = 1;
    private static final int VIEW_ERROR = 2;
    private static final int VIEW_EMPTY = 3;
    /**
     * With 50 items and item 30 the last visible, 50 - 30 = 20 unseen items, so the next page is
     * fetched; at item 29 it is not.
     */
    private static final int MINIMUM_UNSEEN_ITEMS_BEFORE_FETCH = 20;

    ViewAnimator mViewAnimator;
    private WikiDataProvider mWikiDataProvider;

    private SearchActivity mSearchActivity;
    private NavigationDrawerActivity mNavigationDrawerActivity;
    private GetArticleListTask mGetArticleListTask;
    private Handler mHandler;
    private InputMethodManager mInputManager;
    private LinearLayoutManager mLinearLayoutManager;
    private AdManager mAdManager;

    /**
     * Stops repeated onScrolled calls from starting overlapping page fetches. Cleared on the UI
     * thread when a fetch of the current search ends, whether it failed or not.
     */
    boolean mIsLoadingArticles;
    /**
     * True while the field accepts typing; decides which menu items are inflated and whether the
     * ad listener re-enables entry.
     */
    boolean mIsSearchEntryEnabled;

    private EditText mEditText;

    /**
     * Latest query handed to the debounce runnable; the suggestion callback compares against it to
     * drop answers for older queries.
     */
    String mDisplaySuggestionQuery;

    /**
     * Reads mDisplaySuggestionQuery when it runs rather than when posted, so it sends the latest
     * queued text.
     */
    private Runnable mSuggestionRunnable = new Runnable() {
        @Override
        public void run() {
            performSuggestionSearch(mDisplaySuggestionQuery);
        }
    };

    /**
     * Posted with a delay from onResume; all pending posts are removed in onDestroy.
     */
    private Runnable mHideKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
        }
    };

    private Runnable mShowKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The spinner is shown by queueSuggestionQuery, until the suggestion request answers.
            mViewAnimator.setDisplayedChild(VIEW_RECYCLER_VIEW);
            // getQuery trims, so "  ab " counts as two characters and queues nothing.
            if (getQuery().length() >= MINIMUM_CHARS) {
                queueSuggestionQuery(getQuery());
            } else if (getQuery().length() == 0) {
                // Empty text puts the adapter back into suggestion mode with an empty list.
                mAdapter.clearListForSuggestions();
            } else {
                // One or two characters empty the suggestions but keep suggestion mode.
                mAdapter.setSuggestions(Collections.<Article>emptyList());
            }
            // Rebuilds the menu so the clear button follows whether there is text.
            mSearchActivity.supportInvalidateOptionsMenu();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returns true for every editor action, including a search on empty input that is
            // ignored.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && isInputSearchable()) {
                searchCurrentInput();
            }
            return true;
        }
    };

    private RecyclerView.OnScrollListener mSearchOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Pages only in result mode, with no fetch running, with more pages reported by the
            // task, and near the end of the list.
            if (isInSearchResultMode() && !mIsLoadingArticles && hasMoreArticles()
                    && shouldMoreResultsBeFetched()) {
                performSearch();
            }
        }
    };

    private View.OnClickListener mEmptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reopens typing, which switches the adapter back to suggestions via
            // enableSuggestions.
            enableTextEntry();
            mViewAnimator.setDisplayedChild(VIEW_RECYCLER_VIEW);
        }
    };

    private View.OnClickListener mErrorViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry: result mode repeats performSearch with the same task, so the failed page is
            // asked for again; otherwise the current text is queued for suggestions.
            mViewAnimator.setDisplayedChild(VIEW_SPINNER);
            if (isInSearchResultMode()) {
                performSearch();
            } else {
                queueSuggestionQuery(getQuery());
            }
        }
    };

    private View.OnClickListener mSearchEntryOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the field in result mode re-enables entry and so swaps the results for
            // suggestions.
            if (!mIsSearchEntryEnabled) {
                enableTextEntry();
            }
        }
    };

    // Turns text entry off while an ad is shown and back on afterwards if it was on before
    private AdManager.AdDisplayListener mAdDisplayListener = new AdManager.AdDisplayListener() {

        // Snapshot taken when the ad opens, since disableTextEntry then clears
        // mIsSearchEntryEnabled.
        private boolean mWasSearchEntryEnabled;

        @Override
        public void onAdOpened() {
            mWasSearchEntryEnabled = mIsSearchEntryEnabled;
            disableTextEntry();
        }

        @Override
        public void onAdClosed() {
            if (mWasSearchEntryEnabled) {
                enableTextEntry();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a SearchActivity, a NavigationDrawerActivity and a
        // WikiDataProvider; any cast fails with ClassCastException otherwise.
        mSearchActivity = (SearchActivity) activity;
        mNavigationDrawerActivity = (NavigationDrawerActivity) activity;
        mWikiDataProvider = (WikiDataProvider) activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Handler for the suggestion debounce and the delayed keyboard calls; set to null in
        // onDetach.
        mHandler = new Handler();
        mAdManager = AdManager.get(activity.getApplicationContext());
        // Adds the search field to the toolbar; onDetach removes it again so a later attach can
        // add the same view.
        initializeEditText((SearchActivity) activity);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.search_animator);
        // Result paging is driven from scroll events; the cast below requires the recycler to use
        // a LinearLayoutManager.
        mRecyclerView.setOnScrollListener(mSearchOnScrollListener);
        view.findViewById(R.id.no_network).setOnClickListener(mErrorViewClickListener);
        view.findViewById(R.id.empty_view).setOnClickListener(mEmptyClickListener);
        mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }

    @Override
    public void onDetach() {
        hideKeyboard();
        // Pairs with toolbar.addView in initializeEditText, since a view can have only one parent.
        mNavigationDrawerActivity.getToolbar().removeView(mEditText);
        mNavigationDrawerActivity = null;
        mWikiDataProvider = null;
        mInputManager = null;
        mHandler = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        mNavigationDrawerActivity.setTitle("");
        // Result mode keeps typing locked and the keyboard hidden; otherwise entry reopens unless
        // the drawer is open. Keyboard changes are posted with a delay, not made directly.
        if (isInSearchResultMode()) {
            disableTextEntry();
            mHandler.postDelayed(mHideKeyboardRunnable, KEYBOARD_DELAY_MS);
        } else if (!mSearchActivity.isDrawerOpen()) {
            enableTextEntry();
            mHandler.postDelayed(mShowKeyboardRunnable, KEYBOARD_DELAY_MS);
        }
        // The ad listener is registered only between onResume and onPause.
        mAdManager.registerAdDisplayListener(mAdDisplayListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdManager.removeAdDisplayListener(mAdDisplayListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.search_recycler;
    }

    @Override
    protected SearchListAdapter getAdapter() {
        return new SearchListAdapter(getActivity());
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The adapter's mode at tap time decides which tracking event is sent.
        boolean fromSuggestion = !mAdapter.isResultList();
        Article article = mAdapter.getItem(position);

        String title = article.getTitle(true);

        trackResultTap(title, fromSuggestion);

        if (article.isCategory()) {
            openCategory(title, article.getLabel());
        } else {
            openArticle(title, article.getLabel());
        }
    }

    private void trackResultTap(String title, boolean fromSuggestion) {
        if (fromSuggestion) {
            TrackerUtil.articleSearchFromSuggestion(mWikiDataProvider.getWikiDomain(), getQuery());
        } else {
            TrackerUtil.articleSearchResultTapped(mWikiDataProvider.getWikiDomain(), title, getQuery());
        }
    }

    /**
     * Trimmed text used for suggestions, searches, tracking and the searchable check.
     */
    final String getQuery() {
        return mEditText.getText().toString().trim();
    }

    private void openCategory(String title, String label) {
        startActivity(IntentActions.getCategoryIntent(getActivity(),
                title,
                label,
                mWikiDataProvider.getWikiTitle(),
                mWikiDataProvider.getWikiDomain()));

        TrackerUtil.categoryViewed(mWikiDataProvider.getWikiTitle(), title, "search");
    }

    private void openArticle(String title, String label) {
        startActivity(IntentActions.getArticleIntent(getActivity(),
                title,
                mWikiDataProvider.getWikiTitle(),
                mWikiDataProvider.getWikiDomain(),
                label));

        String callersTrackingName = mSearchActivity.getCallersTrackingName();
        TrackerUtil.articleViewed(mWikiDataProvider.getWikiDomain(),
                title,
                callersTrackingName,
                "search");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clear button only with text while typing is enabled, search button whenever typing is
        // enabled, microphone whenever speech recognition is available.
        if (isInputSearchable() && mIsSearchEntryEnabled) {
            inflater.inflate(R.menu.menu_clear_x, menu);
        }
        if (mIsSearchEntryEnabled) {
            inflater.inflate(R.menu.menu_search_button, menu);
        }
        if (isAdded() && SpeechRecognizer.isRecognitionAvailable(getActivity())) {
            inflater.inflate(R.menu.menu_mic, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean isHandled;
        if (item.getItemId() == R.id.action_search) {
            searchCurrentInput();
            isHandled = true;
        } else if (item.getItemId() == R.id.action_mic) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
            isHandled = true;
        } else if (item.getItemId() == R.id.action_clear_text) {
            // With the watcher attached, clearing the text resets the list to suggestion mode.
            setSearchText("");
            showKeyboard();
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful voice request is used; its first result is put in the field and
        // searched at once, and searchCurrentInput then cancels the suggestion this text change
        // queued.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenText = results.get(0);
            mEditText.setText(spokenText);
            searchCurrentInput();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The search item exists only when typing is enabled, as onCreateOptionsMenu inflates it
        // only then; it is enabled only for non-empty text.
        if (mIsSearchEntryEnabled) {
            menu.findItem(R.id.action_search).setEnabled(isInputSearchable());
        }

        // Items not inflated this time are skipped by the null check in maskMenuIcon.
        maskMenuIcon(menu, R.id.action_clear_text);
        maskMenuIcon(menu, R.id.action_search);
        maskMenuIcon(menu, R.id.action_mic);
    }

    private void maskMenuIcon(Menu menu, @IdRes int itemId) {
        MenuItem menuItem = menu.findItem(itemId);
        if (menuItem != null) {
            StyleUtils.setDrawableMask(getActivity(), menuItem.getIcon());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Suggestion mode saves only text and the displayed child; on restore, setting the text
        // fires the watcher, which fetches suggestions again.
        boolean isResultList = mAdapter.isResultList();
        outState.putBoolean(KEY_RESULT_MODE, isResultList);
        outState.putString(KEY_SEARCH_TEXT, mEditText.getText().toString());
        outState.putInt(KEY_VIEW_CHILD, mViewAnimator.getDisplayedChild());
        if (isResultList) {
            outState.putInt(KEY_FIRST_VISIBLE_ITEM, mLinearLayoutManager.findFirstCompletelyVisibleItemPosition());
            outState.putSerializable(KEY_RESULT_LIST, mAdapter.getItems());
            // The next batch lets restoreResultState build a task that continues paging where this
            // one stopped.
            outState.putInt(KEY_NEXT_BATCH, mGetArticleListTask.getNextBatch());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            final String searchText = savedInstanceState.getString(KEY_SEARCH_TEXT);
            final boolean resultMode = savedInstanceState.getBoolean(KEY_RESULT_MODE);
            // Set first, so the saved spinner, error or empty view reappears unless the watcher
            // changes it when the text is set below.
            mViewAnimator.setDisplayedChild(savedInstanceState.getInt(KEY_VIEW_CHILD));
            // The adapter is switched to results and the watcher removed before setSearchText, so
            // its text change leaves the restored results alone.
            if (resultMode) {
                mAdapter.clearListForResults();
                disableTextEntry();
                disableSuggestions();
                restoreResultState(savedInstanceState);
            }
            setSearchText(searchText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending runnable so no debounce or keyboard call runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void restoreResultState(Bundle savedInstanceState) {
        final int firstVisiblePosition = savedInstanceState.getInt(KEY_FIRST_VISIBLE_ITEM);
        final List<Article> resultList = (List<Article>) savedInstanceState.getSerializable(KEY_RESULT_LIST);
        final int nextBatch = savedInstanceState.getInt(KEY_NEXT_BATCH);
        final String searchText = savedInstanceState.getString(KEY_SEARCH_TEXT);

        // Rebuilt from the saved text and batch so paging resumes from the saved position.
        mGetArticleListTask = new GetArticleListTask(
                searchText,
                mWikiDataProvider.getWikiDomain(),
                nextBatch
        );

        // Must follow the task assignment, as hasMoreArticles reads mGetArticleListTask.
        mAdapter.addResultList(resultList, hasMoreArticles());
        mLinearLayoutManager.scrollToPosition(firstVisiblePosition);
    }

    private void initializeEditText(SearchActivity activity) {
        final Toolbar toolbar = activity.getToolbar();
        // Created once per fragment instance, so listeners are attached only once even when the
        // fragment attaches again.
        if (mEditText == null) {
            mEditText = (EditText) LayoutInflater.from(activity)
                    .inflate(R.layout.search_edit_text, toolbar, false);
            mEditText.setOnEditorActionListener(mEditorActionListener);
            mEditText.addTextChangedListener(mTextWatcher);
            mEditText.setOnClickListener(mSearchEntryOnClickListener);
        }
        toolbar.addView(mEditText);
    }

    /**
     * The flag is set before the menu is invalidated so onCreateOptionsMenu sees it;
     * enableSuggestions leaves result mode so queueSuggestionQuery is no longer blocked.
     */
    final void enableTextEntry() {
        mIsSearchEntryEnabled = true;
        mEditText.setCursorVisible(true);
        mEditText.requestFocus();
        enableSuggestions();
        showKeyboard();
        getActivity().supportInvalidateOptionsMenu();
    }

    private void enableSuggestions() {
        mAdapter.clearListForSuggestions();
        // Removing before adding keeps the watcher registered once, so each change is not handled
        // twice.
        mEditText.removeTextChangedListener(mTextWatcher);
        mEditText.addTextChangedListener(mTextWatcher);
        // Here any non-empty text is queued, even one or two characters, unlike in the watcher.
        if (!TextUtils.isEmpty(getQuery())) {
            queueSuggestionQuery(getQuery());
        }
    }

    private void disableSuggestions() {
        // Cancels a pending suggestion run and detaches the watcher so later text changes leave
        // results alone.
        mHandler.removeCallbacks(mSuggestionRunnable);
        mEditText.removeTextChangedListener(mTextWatcher);
    }


    /**
     * Leaves the watcher attached; callers that need it detached also call disableSuggestions.
     */
    final void disableTextEntry() {
        mIsSearchEntryEnabled = false;
        mEditText.setCursorVisible(false);
        hideKeyboard();
        getActivity().supportInvalidateOptionsMenu();
    }

    final void hideKeyboard() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    final void showKeyboard() {
        mInputManager.showSoftInput(mEditText, 0);
    }

    /**
     * Puts the cursor at the end of the new text.
     */
    private void setSearchText(String searchText) {
        mEditText.setText(searchText);
        mEditText.setSelection(searchText.length());
    }

    final void queueSuggestionQuery(String text) {
        // Ignored in result mode. Typing "abc" and then "abcd" within 100 ms cancels the first
        // post, so only "abcd" is requested while the spinner shows.
        if (!isInSearchResultMode()) {
            mViewAnimator.setDisplayedChild(VIEW_SPINNER);
            mHandler.removeCallbacks(mSuggestionRunnable);
            mDisplaySuggestionQuery = text;
            mHandler.postDelayed(mSuggestionRunnable, SEARCH_SUGGESTION_DELAY_MS);
        }
    }

    final void performSuggestionSearch(final String query) {
        final String domain = mWikiDataProvider.getWikiDomain();
        // The request runs on a background thread; its continuation runs on the UI thread, where
        // the views and fields are touched.
        Task.call(new GetSearchSuggestionsTask(query, domain), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<List<Article>, Void>() {
                    @Override
                    public Void then(Task<List<Article>> task) throws Exception {
                        // The callback can arrive after the fragment is removed, so the views are
                        // touched only while it is active. Any unfinished outcome shows the error
                        // view. A search submitted meanwhile owns the list and the views.
                        if (isInSearchResultMode()) {
                            return null;
                        }
                        if (BoltsUtils.isFinished(task)
                                && isFragmentActive()) {
                            // Only show suggestions for the most recently queued query
                            if (query.equals(mDisplaySuggestionQuery)) {
                                mAdapter.setSuggestions(task.getResult());
                                mViewAnimator.setDisplayedChild(VIEW_RECYCLER_VIEW);
                            }
                        } else if (isFragmentActive()) {
                            mViewAnimator.setDisplayedChild(VIEW_ERROR);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Clearing the list into result mode here is what makes isInSearchResultMode true, so pending
     * suggestion answers are dropped.
     */
    private void initializeNewSearch(String query) {
        mViewAnimator.setDisplayedChild(VIEW_SPINNER);
        final String domain = mWikiDataProvider.getWikiDomain();
        mGetArticleListTask = new GetArticleListTask(query, domain);
        mAdapter.clearListForResults();
    }

    final void performSearch() {
        // Does nothing once the task reports no more articles; the task tracks which batch comes
        // next.
        if (hasMoreArticles()) {
            mIsLoadingArticles = true;
            // Captured so the callback can tell whether a newer search has replaced
            // mGetArticleListTask; answers for a replaced task return early.
            final GetArticleListTask searchTask = mGetArticleListTask;
            Task.call(searchTask, Task.BACKGROUND_EXECUTOR)
                    .continueWith(new Continuation<List<Article>, Void>() {
                        @Override
                        public Void then(Task<List<Article>> task) throws Exception {
                            if (searchTask != mGetArticleListTask) {
                                return null;
                            }
                            if (BoltsUtils.isFinished(task)
                                    && isFragmentActive()) {
                                final List<Article> result = task.getResult();
                                mAdapter.addResultList(result, hasMoreArticles());
                                // A first page with no articles leaves the adapter empty and shows
                                // the empty view.
                                int viewChild = mAdapter.isEmpty()
                                        ? VIEW_EMPTY : VIEW_RECYCLER_VIEW;
                                mViewAnimator.setDisplayedChild(viewChild);
                            } else if (isFragmentActive()) {
                                mViewAnimator.setDisplayedChild(VIEW_ERROR);
                            }
                            // Reset on every path of the current search so scrolling or a retry
                            // can fetch again.
                            mIsLoadingArticles = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }
    }

    final boolean isFragmentActive() {
        return isAdded() && !isRemoving();
    }

    final boolean isInSearchResultMode() {
        // False while no adapter exists.
        return mAdapter != null && mAdapter.isResultList();
    }

    final boolean hasMoreArticles() {
        // False before any search has been started or restored.
        return mGetArticleListTask != null && mGetArticleListTask.hasMoreArticles();
    }

    final boolean shouldMoreResultsBeFetched() {
        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        return (mAdapter.getItemCount() - lastVisibleItemPosition)
                <= MINIMUM_UNSEEN_ITEMS_BEFORE_FETCH;
    }

    private void doSearchOn(String query) {
        // Locks entry, then shows the spinner and switches to result mode, then fetches the first
        // page.
        disableTextEntry();
        initializeNewSearch(query);
        performSearch();
    }

    final void searchCurrentInput() {
        doSearchOn(getQuery());
        // Runs after doSearchOn so a suggestion queued before the switch to result mode is
        // cancelled and the watcher detached.
        disableSuggestions();
    }

    final boolean isInputSearchable() {
        // Whitespace-only input is not searchable, since getQuery trims it.
        return getQuery().length() > 0;
    }
}
