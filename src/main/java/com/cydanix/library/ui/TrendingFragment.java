/*
 * Shows a horizontal row of trending articles for one wiki domain in the home section layout, with
 * a ViewAnimator switching between loading, no-network and list children. Articles come from a
 * loader registered under ARTICLES_LOADER_ID, or from the saved bundle when the fragment is
 * recreated. Both paths end in showContent and a report to the host's OnLoadedCallback, which
 * marks the section loaded. Tapping the no-network view restarts the loader, and item taps open
 * either the hot-articles grid or a category screen.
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

import com.cydanix.api.model.Article;
import com.cydanix.commons.recycler.HorizontalRecyclerFragment;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.library.Loadable;
import com.cydanix.library.OnLoadedCallback;
import com.cydanix.library.R;
import com.cydanix.library.adapter.TrendingAdapter;
import com.cydanix.library.loader.TrendingLoader;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;

import java.util.ArrayList;
import java.util.List;

public class TrendingFragment extends HorizontalRecyclerFragment<TrendingAdapter> implements
        LoaderManager.LoaderCallbacks<List<Article>>, Loadable {

    public static final String TAG = "TrendingFragment";

    private static final String KEY_ARTICLES = "articles";

    /**
     * Child indices of the section ViewAnimator, which must follow the child order in
     * fragment_home_section.
     */
    private static final int VA_LOADING = 0;
    private static final int VA_NO_NETWORK = 1;
    private static final int VA_LIST = 2;

    private static final int ARTICLES_LOADER_ID = 0;

    /**
     * Starts empty so that onActivityCreated can use isEmpty to decide between loading and reusing
     * restored articles.
     */
    private List<Article> mArticles = new ArrayList<>();
    private String mTitle;
    private String mDomain;
    private int mWikiId;
    private ViewAnimator mTrendingFragmentAnimator;
    private OnLoadedCallback mOnLoadedCallback;
    private boolean mIsLoaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTrendingFragmentAnimator = (ViewAnimator) view.findViewById(R.id.section_animator);

        TextView sectionTitle = (TextView) view.findViewById(R.id.section_title);
        sectionTitle.setText(getString(R.string.trending));

        LinearLayout noNetworkView = (LinearLayout) view.findViewById(R.id.no_network);
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Without arguments, title and domain stay null and the wiki id stays 0, and the loader is
        // then built with a null domain.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString("title");
            mDomain = arguments.getString("domain");
            mWikiId = arguments.getInt("wikiId");
        }

        // Restored here, before onActivityCreated runs, so that method can skip the load when
        // articles were saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ARTICLES)) {
            mArticles = (ArrayList<Article>) savedInstanceState.getSerializable(KEY_ARTICLES);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnLoadedCallback or this cast throws ClassCastException.
        // onDetach clears the reference, so a later result reaches onFragmentLoaded with null and
        // notifies nobody.
        mOnLoadedCallback = (OnLoadedCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnLoadedCallback = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with this id or starts a new one. Restored articles
        // are shown and reported loaded without any request.
        if (mArticles.isEmpty()) {
            getLoaderManager().initLoader(ARTICLES_LOADER_ID, null, this);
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
    protected TrendingAdapter getAdapter() {
        return new TrendingAdapter(this.getActivity());
    }

    @Override
    protected void onItemClick(View view, int position) {
        Article item = mArticles.get(position);

        // view type 1 is the "more" item
        if (mAdapter.getItemViewType(position) == 1) {
            TrackerUtil.wikiTrendingMore(mDomain);
            startActivity(IntentActions.getHotArticlesGridIntent(getActivity(),
                    ArticlesGridActivity.class, mTitle, mDomain, mWikiId));
        } else {
            TrackerUtil.wikiTrendingTapped(position, mDomain);
            TrackerUtil.categoryViewed(mDomain, item.getTitle(false), "WikiTrending");
            // The same article title is passed as both of the first two title arguments of the
            // category intent.
            String articleTitle = item.getTitle(false);
            startActivity(
                    IntentActions.getCategoryIntent(getActivity(), articleTitle, articleTitle,
                            mTitle, mDomain));
        }
    }

    final void loadData() {
        // Skips the reload while the fragment is not attached. restartLoader discards any previous
        // result and forces a fresh load.
        if (isAdded()) {
            mTrendingFragmentAnimator.setDisplayedChild(VA_LOADING);
            getLoaderManager().restartLoader(ARTICLES_LOADER_ID, null, this);
        }
    }

    @Override
    public Loader<List<Article>> onCreateLoader(int id, Bundle args) {
        // A new loader is built on each create or restart and bound to the current mDomain.
        return new TrendingLoader(getActivity(), mDomain);
    }

    @Override
    public void onLoadFinished(Loader<List<Article>> loader, List<Article> articles) {
        // Connectivity is checked when the result arrives. With no network, the no-network child
        // is shown and the section is not reported loaded, which leaves the retry tap available.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            mTrendingFragmentAnimator.setDisplayedChild(VA_NO_NETWORK);
        } else {
            // A non-empty result is copied into a list this fragment owns, and an empty one hides
            // the whole section. A null result leaves the displayed child unchanged. All three
            // connected cases still report the section loaded.
            if (articles != null && !articles.isEmpty()) {
                mArticles = new ArrayList<>(articles);
                showContent();
            } else if (articles != null) {
                mTrendingFragmentAnimator.setVisibility(View.GONE);
            }
            onFragmentLoaded(mOnLoadedCallback);
        }
    }

    /**
     * Fills the adapter before switching to the list child, so the list never appears without its
     * items.
     */
    private void showContent() {
        mAdapter.replaceItems(mArticles);
        mTrendingFragmentAnimator.setDisplayedChild(VA_LIST);
    }

    @Override
    public void onLoaderReset(Loader<List<Article>> loader) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved, so an empty section reloads after recreation. The cast
        // holds because every assignment to mArticles produces an ArrayList.
        if (mArticles != null && !mArticles.isEmpty()) {
            outState.putSerializable(KEY_ARTICLES, (ArrayList) mArticles);
        }
    }

    @Override
    public void onFragmentLoaded(OnLoadedCallback onLoadedCallback) {
        // The flag is set even when no callback is attached, so isLoaded reflects the result
        // regardless of attachment.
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
