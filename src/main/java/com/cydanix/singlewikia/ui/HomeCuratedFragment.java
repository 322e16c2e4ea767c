/*
 * Builds a wiki home screen with three parts: a hero carousel of featured items that scrolls on
 * its own, a bar of wiki stats, and a grid of curated items. loadData runs three requests on
 * background threads: fandom promos, curated content and wiki details. Their results are written
 * into shared fields, then merged and bound on the UI thread, while a ViewAnimator switches
 * between content, spinner and error. The item lists and the wiki are kept in saved state, so a
 * later onResume can show them without a new fetch. A broadcast receiver, registered only between
 * onResume and onPause, reloads everything when the config is refreshed. Taps on items are routed
 * by item type to article, section, category, video, about or web screens.
 */
package com.cydanix.singlewikia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.CuratedContentItem;
import com.cydanix.api.model.CuratedContentType;
import com.cydanix.api.model.VideoInfo;
import com.cydanix.api.model.Wiki;
import com.cydanix.api.model.fandom.FandomItem;
import com.cydanix.api.model.fandom.FandomResponse;
import com.cydanix.api.request.CuratedContentRequest;
import com.cydanix.api.request.FandomRequest;
import com.cydanix.api.request.WikiDetailsRequest;
import com.cydanix.api.request.discussion.ThreadListRequest.SortType;
import com.cydanix.api.response.CuratedContentResponse;
import com.cydanix.api.response.WikiResponse;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.IntentUtils;
import com.cydanix.commons.view.circlepageindicator.CirclePageIndicator;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.library.Loadable;
import com.cydanix.library.OnLoadedCallback;
import com.cydanix.library.adapter.HeroCarouselAdapter;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.ui.AboutActivity;
import com.cydanix.library.util.IntentActions;
import com.cydanix.library.util.Utils;
import com.cydanix.library.video.VideoHandler;
import com.cydanix.library.view.CuratedGridView;
import com.cydanix.library.view.CuratedGridView.OnCuratedItemClickListener;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.DiscussionsModule;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.util.PackageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own carousel page listener and grid click listener, and reports to the host activity
 * through Loadable once a load attempt ends.
 */
public class HomeCuratedFragment extends Fragment implements OnPageChangeListener, Loadable,
        OnCuratedItemClickListener {
    public static final String TAG = HomeCuratedFragment.class.getSimpleName();
    private static final String KEY_CURATED_ITEMS = "curated_items";
    private static final String KEY_HERO_ITEMS = "hero_items";
    private static final String KEY_PAGER_POSITION = "pager_position";
    private static final String KEY_WIKI = "wiki";
    private static final String TRACKING_NAME = "CuratedContentFragment";
    /**
     * Child indices passed to mViewAnimator.setDisplayedChild to pick the content, spinner or
     * error view.
     */
    private static final int VIEW_CONTENT = 0;
    private static final int VIEW_SPINNER = 1;
    private static final int VIEW_ERROR = 2;

    /**
     * Delay between automatic carousel page turns, and before the first one.
     */
    private static final int AUTOSCROLL_DELAY_MS = 5000;

    /**
     * Count passed to getFeaturedItems when the curated response is read.
     */
    private static final int CAROUSEL_LIMIT = 5;
    /**
     * Fandom items beyond this count are dropped before they are merged into the carousel.
     */
    private static final int FANDOM_LIMIT = 10;

    WikiConfig wikiConfig;

    ViewAnimator mViewAnimator;
    ViewPager mViewPager;

    Handler mHandler;
    List<CuratedContentItem> curatedItems = new ArrayList<>();
    List<CuratedContentItem> featuredItems = new ArrayList<>();
    List<FandomItem> fandomItems = new ArrayList<>();
    Wiki mWiki;
    OnLoadedCallback mOnLoadedCallback;
    /**
     * Page the user is on, set by onPageSelected and restored from saved state; the carousel click
     * handler uses it, not the tapped view, to pick the item to open.
     */
    int mCurrentCarouselPage = 0;
    private CuratedGridView mGridView;
    private TextView mMoreContentButton;
    private LinearLayout mStatsBar;
    private LayoutInflater mInflater;
    private CirclePageIndicator mCirclePageIndicator;
    private AutoScroller mAutoScroller;
    private boolean mIsLoaded = false;
    /**
     * Guards against inserting the fandom items into featuredItems twice; it is cleared only when
     * a successful curated response replaces featuredItems.
     */
    private boolean mFandomMerged = false;
    /**
     * Reloads on the config refresh broadcast, so the screen follows a switch to another wiki.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mInflater = LayoutInflater.from(context);
        // The host activity must implement OnLoadedCallback, or this cast throws
        // ClassCastException.
        mOnLoadedCallback = (OnLoadedCallback) getActivity();
        // Created in onAttach on the main thread, so the auto-scroll runnables posted to it run on
        // the UI thread and can move the ViewPager.
        mHandler = new Handler();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mInflater = null;
        mOnLoadedCallback = null;
        mHandler = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the lists and wiki saved in onSaveInstanceState; featuredItems as saved already
        // holds any merged fandom entries, which is why fandomItems and mFandomMerged are not
        // stored.
        if (savedInstanceState != null) {
            featuredItems = (ArrayList<CuratedContentItem>) savedInstanceState.getSerializable(KEY_HERO_ITEMS);
            curatedItems = (ArrayList<CuratedContentItem>) savedInstanceState.getSerializable(KEY_CURATED_ITEMS);
            mWiki = (Wiki) savedInstanceState.getSerializable(KEY_WIKI);
            mCurrentCarouselPage = savedInstanceState.getInt(KEY_PAGER_POSITION, 0);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curated_content, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.curated_view_animator);
        mMoreContentButton = (TextView) view.findViewById(R.id.view_all_button);
        mMoreContentButton.setText(R.string.view_all);
        mMoreContentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wikiName = wikiConfig.getTitle();
                String wikiDomain = wikiConfig.getDomain();
                int wikiId = wikiConfig.getId();
                Intent intent = IntentActions.getCuratedContentGridIntent(getActivity(), wikiName,
                        wikiDomain, wikiId);
                startActivity(intent);
            }
        });

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mCirclePageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mStatsBar = (LinearLayout) view.findViewById(R.id.stats_bar);
        mGridView = (CuratedGridView) view.findViewById(R.id.curated_recycler_view);
        mGridView.setOnCuratedItemListener(this);

        view.findViewById(R.id.no_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Give the user some feedback that we're retrying content (i.e. spinner while we wait)
                mViewAnimator.setDisplayedChild(VIEW_SPINNER);
                loadData();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume because the saved config can change while the fragment is
        // paused, and the requests below read wikiConfig when they are built.
        wikiConfig = new WikiPreferences(getActivity()).getSavedConfig();
        //We can swap out the config on the fly in SW. Make sure we grab the
        //new wikia and it's information.
        boolean needsDataFetch = curatedItems.isEmpty() && featuredItems.isEmpty();

        //We already have all the information we need to display immediately.
        if (!needsDataFetch && mWiki != null) {
            // Cached lists and wiki are enough to bind at once, so the host is told the fragment
            // is loaded without a network round trip.
            showContent();

            onFragmentLoaded(mOnLoadedCallback);
        } else {
            // Also taken when both lists are non-empty but mWiki is null, since bindWikiDetails
            // needs the wiki.
            loadData();
        }

        // Registered here and unregistered in onPause; the two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter("ACTION_CONFIG_REFRESHED");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the auto-scroll chain and drops the scroller, so setUpHeroCarousel builds a fresh
        // one with the current page count.
        stopCarouselAutoScroll();
        mAutoScroller = null;

        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_HERO_ITEMS, (ArrayList<CuratedContentItem>) featuredItems);
        outState.putSerializable(KEY_CURATED_ITEMS, (ArrayList<CuratedContentItem>) curatedItems);
        outState.putSerializable(KEY_WIKI, mWiki);
        // Saves the page actually shown by the pager; onCreate puts it back into
        // mCurrentCarouselPage for the next carousel setup.
        outState.putInt(KEY_PAGER_POSITION, mViewPager.getCurrentItem());
    }

    /**
     * Needs mViewAnimator and wikiConfig set, so it must run after onCreateView and after onResume
     * has read the config.
     */
    protected void loadData() {
        mViewAnimator.setDisplayedChild(VIEW_SPINNER);

        // whenAll faults if any of the three tasks faults, so onSuccess is skipped and the next
        // continuation shows the error view. The curated and wiki tasks rethrow request failures;
        // the fandom task does not call rethrowExceptionIfFaulted.
        Task.whenAll(Arrays.asList(getFandomTask(), getCuratedContentTask(), getWikiDetailsTask()))
                .onSuccess(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        // Fandom items are merged before the about check, so the about tile is
                        // added only when neither curated nor fandom content gave a featured item.
                        mergeFandomItems();

                        addAboutItemIfNeeded(featuredItems);

                        showContent();

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task)
                    throws Exception {
                // Also catches exceptions thrown inside the onSuccess block, such as a failure
                // while binding, so those end on the error view as well.
                if (task != null && task.isFaulted()) {
                    mViewAnimator.setDisplayedChild(VIEW_ERROR);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task)
                    throws Exception {
                // Runs after a success and after a failure alike, so the host always learns that
                // this load attempt has ended.
                onFragmentLoaded(mOnLoadedCallback);
                return null;
            }
        });
    }

    /**
     * Fills fandomItems for this app and locale, then trims the list to FANDOM_LIMIT; it is read
     * later by mergeFandomItems.
     */
    private Task<Void> getFandomTask() {
        return Task.call(new FandomRequest().callable(), Task.BACKGROUND_EXECUTOR).continueWith(
                new Continuation<FandomResponse, Void>() {
                    @Override
                    public Void then(Task<FandomResponse> task)
                            throws Exception {
                        if (BoltsUtils.isFinished(task)) {
                            // Runs on the UI thread and uses getContext(), so the fragment must
                            // still be attached when the response arrives.
                            String app = PackageUtil.getAppTag(getContext().getPackageName());
                            String locale = wikiConfig.getLangCode();

                            FandomResponse response = task.getResult();

                            fandomItems = response.getItemsForApp(app, locale);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task)
                    throws Exception {
                // For example, 14 items become the first 10; subList returns a view of the longer
                // list, not a copy.
                if (fandomItems.size() > FANDOM_LIMIT) {
                    fandomItems = fandomItems.subList(0, FANDOM_LIMIT);
                }
                return null;
            }
        });
    }

    /**
     * Replaces curatedItems and featuredItems only when the response reports success; otherwise
     * the lists from an earlier load stay in place.
     */
    private Task<Void> getCuratedContentTask() {
        String wikiDomain = wikiConfig.getDomain();
        return Task.call(new CuratedContentRequest(wikiDomain).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<CuratedContentResponse, Void>() {
                    @Override
                    public Void then(Task<CuratedContentResponse> task)
                            throws Exception {
                        // Rethrows a request failure so this task, and with it the whenAll in
                        // loadData, faults.
                        BoltsUtils.rethrowExceptionIfFaulted(task);

                        if (BoltsUtils.isFinished(task)) {
                            CuratedContentResponse response = task.getResult();
                            if (response.isSuccess()) {
                                curatedItems = response.getItems();
                                featuredItems = response.getFeaturedItems(CAROUSEL_LIMIT);
                                mFandomMerged = false;
                            }
                        }
                        return null;
                    }
                });
    }

    private Task<Void> getWikiDetailsTask() {
        // Captured as final because the continuation uses it to look the wiki up in the response.
        final int wikiId = wikiConfig.getId();
        //Grab the wiki with all its stats
        return Task.call(new WikiDetailsRequest().id(wikiId).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<WikiResponse, Void>() {
                    @Override
                    public Void then(Task<WikiResponse> task)
                            throws Exception {
                        BoltsUtils.rethrowExceptionIfFaulted(task);

                        if (BoltsUtils.isFinished(task)) {
                            WikiResponse response = task.getResult();
                            // The response maps wikis by id as a string, so wiki id 147 is looked
                            // up with key "147"; the result is null if that key is absent.
                            mWiki = response.getItems().get(Integer.toString(wikiId));
                        }
                        return null;
                    }
                });
    }

    /**
     * Puts fandom items at the front of the carousel in their own order: featured [A, B] with
     * fandom [F1, F2] becomes [F1, F2, A, B].
     */
    final void mergeFandomItems() {
        // Stops a second insert when loadData runs again but no successful curated response has
        // replaced the already merged list.
        if (mFandomMerged) {
            return;
        }
        mFandomMerged = true;
        for (int i = 0; i < fandomItems.size(); ++i) {
            FandomItem fandomItem = fandomItems.get(i);
            featuredItems.add(i,
                    new CuratedContentItem(0, 0, fandomItem.getImage(), fandomItem.getTitle(),
                            CuratedContentType.WEB.toString(), fandomItem.getTitle(),
                            fandomItem.getUrl()));
        }
    }

    /**
     * Keeps the carousel from being empty: with no featured items it holds one about tile built
     * from the wiki image, and setupPageIndicator then hides the dots.
     */
    final void addAboutItemIfNeeded(List<CuratedContentItem> featuredItems) {
        if (featuredItems.isEmpty()) {
            featuredItems.add(
                    new CuratedContentItem(0, 0, mWiki.getImageUrl(), null, CuratedContentType.ABOUT.toString(),
                            null, null));
        }
    }

    /**
     * Binding order matters little here, but all three rely on mWiki and the lists from the last
     * load; the view switches to content only after all three bind without error.
     */
    final void showContent() {
        bindWikiDetails(mWiki);
        bindCuratedContent();
        setUpHeroCarousel();

        mViewAnimator.setDisplayedChild(VIEW_CONTENT);
    }

    /**
     * Hides "view all" when the grid already holds every item and shows it otherwise.
     */
    private void bindCuratedContent() {
        ConfigHelper configHelper = new ConfigHelper(getActivity());
        boolean isDiscussionsModuleEnabled = configHelper.isModuleEnabled(ModuleType.DISCUSSIONS);
        // The grid reports through its return value whether it left items out, and the discussions
        // flag is passed so the grid knows whether the module is enabled.
        boolean hasMoreToShow = mGridView.addCuratedItems(curatedItems, isDiscussionsModuleEnabled);
        if (!hasMoreToShow) {
            mMoreContentButton.setVisibility(View.GONE);
        } else {
            mMoreContentButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindWikiDetails(Wiki wiki) {
        // Cleared first because showContent can run many times, and each run would otherwise
        // append another logo and set of stats.
        mStatsBar.removeAllViews();

        View brandLogo = mInflater.inflate(R.layout.brand_logo, mStatsBar, false);

        String pages = Utils.humanizeNumber(wiki.getArticlesNumber());
        String photos = Utils.humanizeNumber(wiki.getImagesNumber());
        String videos = Utils.humanizeNumber(wiki.getVideosNumber());

        // Children are added left to right as logo, pages, photos, videos.
        mStatsBar.addView(brandLogo);
        mStatsBar.addView(getStatsView(mStatsBar, R.string.pages, pages));
        mStatsBar.addView(getStatsView(mStatsBar, R.string.photos, photos));
        mStatsBar.addView(getStatsView(mStatsBar, R.string.videos, videos));
    }

    /**
     * Inflated without attaching to the parent, so the caller decides where the stat goes in the
     * bar.
     */
    private View getStatsView(ViewGroup parent, int titleResId, String value) {
        View view = mInflater.inflate(R.layout.item_generic_stat, parent, false);
        populateTextView(view, R.id.tv_stat_header, getString(titleResId));
        populateTextView(view, R.id.tv_stat_value, value);
        return view;
    }

    private void populateTextView(View view, int textViewResId, String text) {
        TextView textView = (TextView) view.findViewById(textViewResId);
        textView.setText(text);
    }

    /**
     * Rebuilds the adapter from featuredItems each time content is shown, and restores the saved
     * or last selected page.
     */
    private void setUpHeroCarousel() {
        // Stopped first so that two posted auto-scroll chains can never advance the pager together
        // after a rebind.
        stopCarouselAutoScroll();
        mAutoScroller = null;
        HeroCarouselAdapter carouselAdapter = new HeroCarouselAdapter(getActivity(), featuredItems,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CuratedContentItem curatedContentItem =
                                featuredItems.get(mCurrentCarouselPage);
                        onCuratedItemClick(curatedContentItem);
                        TrackerUtil.heroItemOpen(curatedContentItem.getType().toString(),
                                mCurrentCarouselPage);
                    }
                });

        mViewPager.setAdapter(carouselAdapter);
        mViewPager.setCurrentItem(mCurrentCarouselPage);

        setupPageIndicator();

        // Uses the page the pager really landed on, which may differ from mCurrentCarouselPage if
        // that value is outside the adapter range.
        startCarouselAutoScroll(featuredItems.size(), mViewPager.getCurrentItem());
    }

    /**
     * With a single item the dots are hidden and this fragment is not set as the page listener, so
     * onPageSelected only fires for carousels with two or more items.
     */
    private void setupPageIndicator() {
        if (featuredItems.size() == 1) {
            mCirclePageIndicator.setVisibility(View.GONE);
        } else {
            mCirclePageIndicator.setVisibility(View.VISIBLE);
            mCirclePageIndicator.setViewPager(mViewPager);
            mCirclePageIndicator.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageSelected(int i) {
        mCurrentCarouselPage = i;
        // The scroller sets its mCurrentPage before it moves the pager, so its own page turns
        // match i and are ignored. A user swipe gives a different page: on 3 pages at page 1,
        // swiping to 0 cancels auto-scroll.
        if (mAutoScroller != null && i != mAutoScroller.mCurrentPage) {
            mAutoScroller.cancelOnUserInteraction(mCurrentCarouselPage);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * BLOG and ARTICLE open the same article screen; each branch that opens a wiki page also logs
     * a tracking event with this wiki's domain.
     */
    @Override
    public void onCuratedItemClick(CuratedContentItem item) {
        switch (item.getType()) {
            case WEB:
                IntentUtils.startUrlActivity(getActivity(), item.getUrl());
                break;
            case VIDEO:
                openVideo(item.getVideoInfo());
                break;
            case ABOUT:
                openAbout();
                break;
            case BLOG:
            case ARTICLE:
                openArticle(item.getTitle(), item.getLabel());
                TrackerUtil.articleViewed(wikiConfig.getDomain(), item.getTitle(), TRACKING_NAME, TRACKING_NAME);
                break;
            case SECTION:
                openSection(item.getTitle(), item.getLabel());
                TrackerUtil.tagViewed(wikiConfig.getDomain(), item.getTitle());
                break;
            default:
                //surely curated content contains some type that we don't know about right now
                openCategory(item.getTitle(), item.getLabel());
                TrackerUtil.categoryViewed(wikiConfig.getDomain(), item.getTitle(), TRACKING_NAME);
                break;
        }
    }

    @Override
    public void onDiscussionsTileClicked() {
        DiscussionsTrackerUtil.homeTileTapped();
        ConfigHelper configHelper = new ConfigHelper(getActivity());
        ConfigModule configModule = configHelper.getModule(ModuleType.DISCUSSIONS);

        // With no discussions module in the config, the cached content is shown again through
        // refreshContent instead of opening discussions.
        if (configModule == null) {
            refreshContent();
        } else {
            String langCode = configHelper.getLangCode();
            String forumId = ((DiscussionsModule) configModule).getForumId(langCode);
            WikiConfig savedConfig = configHelper.getSavedConfig();
            Intent discussionsIntent =
                    DiscussionsActivity.getThreadListsIntent(getActivity(), savedConfig.getTitle(),
                            savedConfig.getDomain(), savedConfig.getId(), forumId, SortType.TRENDING);
            // SINGLE_TOP reuses a thread list activity already at the top of the stack instead of
            // stacking a second one.
            discussionsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(discussionsIntent);
        }
    }

    /**
     * Does nothing when there is no wiki or no curated items yet, because showContent needs both.
     */
    final void refreshContent() {
        if (mWiki != null && curatedItems != null && !curatedItems.isEmpty()) {
            //Display the cached contents
            showContent();
        }
    }

    protected void openSection(String title, String tag) {
        final String wikiName = wikiConfig.getTitle();
        final String domain = wikiConfig.getDomain();

        startActivity(IntentActions.getSectionIntent(getActivity(), title, tag, wikiName, domain));
    }

    protected void openArticle(String title, String imageUrl) {
        final String domain = wikiConfig.getDomain();
        final String wikiName = wikiConfig.getTitle();

        startActivity(IntentActions.getArticleIntent(getActivity(), title, wikiName, domain, imageUrl));
    }

    protected void openCategory(String categoryName, String iconImageUrl) {
        final String domain = wikiConfig.getDomain();
        final String wikiName = wikiConfig.getTitle();

        startActivity(
                IntentActions.getCategoryIntent(getActivity(), categoryName, iconImageUrl, wikiName, domain));
    }

    private void openVideo(VideoInfo videoInfo) {
        VideoHandler.play(getActivity(), videoInfo.getVideoId(), videoInfo.getProvider());
    }

    private void openAbout() {
        TrackerUtil.aboutViewed(wikiConfig.getDomain());

        Intent intent = new Intent(getActivity(), AboutActivity.class);
        intent.putExtra("title", wikiConfig.getTitle());
        intent.putExtra("domain", wikiConfig.getDomain());
        intent.putExtra("wikiId", wikiConfig.getId());
        startActivity(intent);
    }

    /**
     * Returns 0 until onCreateView has found the grid.
     */
    public int getGridHeight() {
        return mGridView != null ? mGridView.getHeight() : 0;
    }

    /**
     * The view's float Y position is truncated to whole pixels; it is 0 before the grid exists.
     */
    public int getGridStartY() {
        return mGridView != null ? (int) mGridView.getY() : 0;
    }

    /**
     * Marks the fragment loaded even when the load ended on the error view, so isLoaded means an
     * attempt finished, not that content is shown.
     */
    @Override
    public void onFragmentLoaded(OnLoadedCallback loadedCallback) {
        mIsLoaded = true;

        if (loadedCallback != null) {
            loadedCallback.onLoaded(this);
        }
    }

    @Override
    public boolean isLoaded() {
        return mIsLoaded;
    }

    /**
     * Reuses a live scroller and updates only its page; its page count stays as first built, so
     * callers null mAutoScroller when the count may have changed.
     */
    private AutoScroller getAutoScroller(int numPages, int currentPage) {
        if (mAutoScroller == null) {
            mAutoScroller = new AutoScroller(numPages, currentPage);
        } else {
            mAutoScroller.mCurrentPage = currentPage;
        }

        return mAutoScroller;
    }

    /**
     * Each call posts one run; run posts the next, which makes a chain with one page turn every
     * AUTOSCROLL_DELAY_MS.
     */
    private void startCarouselAutoScroll(int numPages, int currentPage) {
        mHandler.postDelayed(getAutoScroller(numPages, currentPage), AUTOSCROLL_DELAY_MS);
    }

    final void stopCarouselAutoScroll() {
        if (mAutoScroller != null) {
            mAutoScroller.cancel();
        }

        // Clears every pending callback on this handler. In this class only the auto-scroll posts
        // to it.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared state between the handler chain and onPageSelected: mCurrentPage tracks the page the
     * scroller last moved to, and mCanceled stops the chain for good for this instance.
     */
    private class AutoScroller implements Runnable {
        private boolean mCanceled;
        private int mNumPages;
        private int mCurrentPage;

        AutoScroller(int numPages, int currentPage) {
            mNumPages = numPages;
            mCurrentPage = currentPage;
        }

        @Override
        public void run() {
            // Checking mNumPages > 0 avoids a modulo by zero for an empty carousel.
            if (!mCanceled && mNumPages > 0) {
                // Wraps around: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
                mCurrentPage = (mCurrentPage + 1) % mNumPages;
                mViewPager.setCurrentItem(mCurrentPage);
                startCarouselAutoScroll(mNumPages, mCurrentPage);
            } //otherwise we've been canceled by the user or it has been stopped by onPause()
        }

        void cancel() {
            mCanceled = true;
        }

        void updatePage(int page) {
            mCurrentPage = page;
            startCarouselAutoScroll(mNumPages, mCurrentPage);
        }

        /**
         * Posts the scroller again and then cancels it, so that run and any earlier posts of this
         * instance do nothing when they fire. Auto-scroll stays off until setUpHeroCarousel builds
         * a new scroller.
         */
        void cancelOnUserInteraction(int page) {
            updatePage(page);
            cancel();
        }
    }
}
