/*
 * Drives the article grid screen from end to end under Robolectric. Each grid is built from an
 * intent that the home screen, a grid tap or IntentActions produces, and the test then checks the
 * adapter's titles, the toolbar title and the intents that taps start. Loading is asynchronous, so
 * every assertion waits with await until the adapter is filled. Two tests point
 * OkHttpClientSingleton's server property at a failing local port, and one also clears
 * HostActivity's online flag, to reach the error states of the grid's ViewAnimator. Because that
 * property and that flag are global, each test sets them back before it expects a successful load.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.model.Article;
import com.cydanix.api.model.CuratedContentItem;
import com.cydanix.commons.HostActivity;
import com.cydanix.library.R;
import com.cydanix.library.adapter.ArticlesGridAdapter;
import com.cydanix.library.adapter.CuratedContentAdapter;
import com.cydanix.library.util.IntentActions;
import com.cydanix.library.view.CuratedGridView;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticlesGridTest extends BrowseTestBase {

    /**
     * Runs the activity through setup to the visible state with the given intent, so a test can
     * open whatever intent the previous screen started.
     */
    private static ArticlesGridActivity open(Intent intent) {
        return Robolectric.buildActivity(ArticlesGridActivity.class, intent).setup().visible().get();
    }

    private static RecyclerView grid(ArticlesGridActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Turns each adapter item into its title and keeps a null item as null. While another page is
     * awaited, the adapter's trailing footer entry is null, so the lists compared here can end in
     * null.
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        ArticlesGridAdapter adapter = (ArticlesGridAdapter) grid.getAdapter();
        for (Article article : adapter.getItems()) {
            titles.add(article == null ? null : article.getTitle());
        }
        return titles;
    }

    @Test
    public void aCategoryPagesOnScrollAndOpensItsArticlesAndSubcategories() throws Exception {
        HomeWikiActivity home = home();
        RecyclerView trending = trendingRow(home);
        // Tapping the first trending tile starts the category grid, and the grid activity is then
        // built from that started intent.
        tap(trending, 0);
        ArticlesGridActivity activity = open(shadowOf(home).getNextStartedActivity());
        final RecyclerView grid = grid(activity);
        // A non-zero count means the first page has arrived; asserting earlier would see an empty
        // adapter.
        await(() -> grid.getAdapter().getItemCount() > 0);
        // The first page of four, then the footer that waits for the next one.
        assertEquals(Arrays.asList("Category:Main characters", "Mr. Krabs", "Patrick Star", "Sandy Cheeks", null),
                titles(grid));
        assertEquals("Characters", activity.getToolbar().getTitle().toString());
        assertEquals("Mr. Krabs", ((TextView) grid.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.title)).getText().toString());
        // A subcategory is marked as one.
        ImageView marker = (ImageView) grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.category_type);
        // Position 0 is the subcategory entry, and only such an entry shows the category marker
        // with the category drawable.
        assertTrue(marker.isShown());
        assertEquals(R.drawable.ic_category_category, shadowOf(marker.getDrawable()).getCreatedFromResId());

        // A small scroll reaches the footer and asks for the next page. The five entries (four
        // titles and a null footer) become six titles with no trailing null.
        grid.smoothScrollBy(0, 10);
        await(() -> grid.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("Category:Main characters", "Mr. Krabs", "Patrick Star", "Sandy Cheeks",
                "SpongeBob SquarePants", "Squidward Tentacles"), titles(grid));

        // Position 2 is a plain article, so the tap starts the article view action with the title
        // and the wiki domain as extras.
        tap(grid, 2);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentActions.viewWikiaArticle(mApp), article.getAction());
        assertEquals("Patrick Star", article.getStringExtra("articleTitle"));
        assertEquals(DOMAIN, article.getStringExtra("domain"));

        // Position 0 is the subcategory, so the tap opens a nested grid; its toolbar shows the
        // name without the "Category:" prefix.
        tap(grid, 0);
        ArticlesGridActivity subcategory = open(shadowOf(activity).getNextStartedActivity());
        final RecyclerView subGrid = grid(subcategory);
        await(() -> subGrid.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Patrick Star", "SpongeBob SquarePants", "Squidward Tentacles"), titles(subGrid));
        assertEquals("Main characters", subcategory.getToolbar().getTitle().toString());
    }

    /** The home screen as the launcher starts it. */
    private static HomeWikiActivity home() {
        return Robolectric.buildActivity(HomeWikiActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
    }

    /**
     * The home's view-all button opens a grid backed by a CuratedContentAdapter instead of an
     * ArticlesGridAdapter, so labels are read from curated items.
     */
    @Test
    public void viewAllAndASectionTileShowTheCuratedContentAndItsSections() throws Exception {
        HomeWikiActivity home = home();
        final View viewAll = home.findViewById(R.id.view_all_button);
        await(() -> viewAll.isShown());
        viewAll.performClick();
        ArticlesGridActivity activity = open(shadowOf(home).getNextStartedActivity());
        final RecyclerView grid = grid(activity);
        await(() -> grid.getAdapter().getItemCount() > 0);
        CuratedContentAdapter adapter = (CuratedContentAdapter) grid.getAdapter();
        List<String> labels = new ArrayList<>();
        for (CuratedContentItem item : adapter.getItems()) {
            labels.add(item.getLabel());
        }
        assertEquals(Arrays.asList("Main characters", "Places to visit", "Episodes", "Help Wanted",
                "Karate tournament", "Episode guide"), labels);

        // A section's extra can differ from its label: the tile labelled "Places to visit" sends
        // the section "Places", and that name becomes the new grid's title.
        tap(grid, 1);
        Intent section = shadowOf(activity).getNextStartedActivity();
        assertEquals("Places", section.getStringExtra("section"));
        ArticlesGridActivity sectionActivity = open(section);
        final RecyclerView sectionGrid = grid(sectionActivity);
        await(() -> sectionGrid.getAdapter().getItemCount() > 0);
        assertEquals(3, sectionGrid.getAdapter().getItemCount());
        assertEquals("Places", sectionActivity.getToolbar().getTitle().toString());
        tap(sectionGrid, 1);
        assertEquals("Krusty Krab", shadowOf(sectionActivity).getNextStartedActivity().getStringExtra("articleTitle"));

        // The home's own tile of a section opens the same section grid.
        CuratedGridView tiles = (CuratedGridView) home.findViewById(R.id.curated_recycler_view);
        // getChildAt counts laid-out child views rather than adapter positions, so index 0 is the
        // first tile currently shown.
        tiles.getChildAt(0).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals("Main characters", tile.getStringExtra("section"));
        final RecyclerView tileGrid = grid(open(tile));
        await(() -> tileGrid.getAdapter().getItemCount() == 4);
    }

    /** The home's trending row, once loaded. */
    private static RecyclerView trendingRow(HomeWikiActivity home) throws Exception {
        // Scans every fragment and keeps the last TrendingFragment found, then waits until it
        // reports loaded before reading its list.
        TrendingFragment trending = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrendingFragment) {
                trending = (TrendingFragment) fragment;
            }
        }
        await(trending::isLoaded);
        return (RecyclerView) trending.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void theTrendingRowsMoreShowsTheTrendingGrid() throws Exception {
        HomeWikiActivity home = home();
        RecyclerView row = trendingRow(home);
        // Eleven entries are ten trending items followed by a view-all tile at position 10.
        assertEquals(11, row.getAdapter().getItemCount());
        // findViewByPosition returns a view only for laid-out rows, so the row is scrolled to
        // position 10 first.
        row.scrollToPosition(10);
        idle(0);
        assertEquals(mApp.getString(R.string.view_all), ((TextView) row.getLayoutManager().findViewByPosition(10)
                .findViewById(R.id.title)).getText().toString());

        tap(row, 10);
        Intent more = shadowOf(home).getNextStartedActivity();
        // The more tile marks its intent with the hot-listing boolean extra, which makes the grid
        // list the most viewed categories.
        assertTrue(more.getBooleanExtra(ArticlesGridActivity.LISTING_TYPE_HOT, false));
        final RecyclerView grid = grid(open(more));
        await(() -> grid.getAdapter().getItemCount() > 0);
        // The wiki's most viewed categories, one page.
        assertEquals(Arrays.asList("Category:Characters", "Category:Main characters", "Category:Locations",
                "Category:Episodes", "Category:Restaurants", "Category:Villains", "Category:Vehicles", "Category:Food",
                "Category:Music", "Category:Seasons"), titles(grid));
    }

    @Test
    public void aNextPageThatFailsOnlineShowsTheErrorViewWhoseTapLoadsIt() throws Exception {
        // Opens the category straight from an IntentActions intent, without going through the home
        // screen.
        ArticlesGridActivity activity = open(IntentActions.getCategoryIntent(mApp, "Category:Characters",
                "Characters", WIKI, DOMAIN));
        final RecyclerView grid = grid(activity);
        await(() -> grid.getAdapter().getItemCount() > 0);
        // The server is switched only after the first page has loaded, so only the next-page
        // request fails.
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:1");
        grid.smoothScrollBy(0, 10);
        final ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.animator_articles_grid);
        // Child 1 is the error state whose no_network view is tapped below; child 3 is the state
        // with the grid shown.
        await(() -> animator.getDisplayedChild() == 1);

        // Pointing the property back at the test server before the tap lets the retried request
        // succeed.
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, sServer.baseUrl());
        activity.findViewById(R.id.no_network).performClick();
        // Both conditions are needed: the grid is shown again, and the retry added the second page
        // to reach six titles.
        await(() -> animator.getDisplayedChild() == 3 && grid.getAdapter().getItemCount() == 6);
    }

    @Test
    public void aGridThatFailsOfflineShowsNoConnectionAndATapRetriesOnceOnline() throws Exception {
        // Being offline and pointing at a failing port together make the very first load fail.
        HostActivity.setOnline(false);
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:1");
        ArticlesGridActivity activity = open(IntentActions.getCategoryIntent(mApp, "Category:Locations",
                "Locations", WIKI, DOMAIN));
        final ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.animator_articles_grid);
        await(() -> animator.getDisplayedChild() == 1);

        // Still offline, a tap does nothing.
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, sServer.baseUrl());
        // The server is reachable again but the app still counts itself offline, so the tap starts
        // no retry and the animator stays on child 1 at once.
        activity.findViewById(R.id.no_network).performClick();
        assertEquals(1, animator.getDisplayedChild());
        // Once the online flag is set, the same tap reloads the grid and shows its two entries.
        HostActivity.setOnline(true);
        activity.findViewById(R.id.no_network).performClick();
        await(() -> animator.getDisplayedChild() == 3);
        assertEquals(Arrays.asList("Bikini Bottom", "Category:Restaurants"), titles(grid(activity)));
    }
}
