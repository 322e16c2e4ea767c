/*
 * Follows three ways into videos from HomeWikiActivity, then checks VideoActivity's tabs. It taps
 * the home row's "view all" entry, the drawer's Videos item and a curated carousel tile, and uses
 * nextStarted to pick the intent each one started. It then builds VideoActivity from the "view
 * all" intent and reads every tab's list, comparing the lists with each other and with the home
 * row. Taps on the Popular tab cover the toast shown when no YouTube app is present, the YouTube
 * intent once one is registered, and the in-app Ooyala player. The file's own idle and waitFor
 * advance the main looper 50 ms at a time, with a ten-second wall-clock limit.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydanix.api.model.Video;
import com.cydanix.api.request.VideoListRequest;
import com.cydanix.library.R;
import com.cydanix.library.adapter.VideoAdapter;
import com.cydanix.library.adapter.VideoListAdapter;
import com.cydanix.library.video.OoyalaPlayerActivity;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 16: the home row, the drawer and a curated tile lead to videos; the video screen's tabs list
 * the stand-in's videos per sort order, and a tap plays one.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends StandInTestBase {

    @Test
    public void theHomeRowTheDrawerAndACuratedTileLeadToVideosThatPlay() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HomeWikiActivity home = Robolectric.buildActivity(HomeWikiActivity.class, launcher).setup().get();

        // The home row: ten videos and "view all", which opens the video screen.
        final RecyclerView row = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag(VideosFragment.TAG)
                .getView().findViewById(R.id.recycler_view);
        // The row holds LIMIT videos plus one "view all" item at position LIMIT.
        waitFor(() -> row.getAdapter().getItemCount() == VideoAdapter.LIMIT + 1);
        // The first LIMIT videos are copied now, to compare later with the Trending tab.
        List<Video> rowVideos = new ArrayList<>(((VideoAdapter) row.getAdapter()).getItems().subList(0, VideoAdapter.LIMIT));
        // Scrolling binds the item at position LIMIT, which findViewHolderForAdapterPosition needs
        // before it can be tapped.
        row.scrollToPosition(VideoAdapter.LIMIT);
        idle();
        tap(row, VideoAdapter.LIMIT);
        Intent viewAll = nextStarted(home, VideoActivity.class);

        // The drawer's video module opens it too.
        RecyclerView drawer = (RecyclerView) home.getSupportFragmentManager().findFragmentById(R.id.drawer_fragment).getView();
        // Looks through the drawer's bound rows and taps the one titled Videos.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = (TextView) drawer.getChildAt(i).findViewById(android.R.id.text1);
            if (title != null && "Videos".equals(title.getText().toString())) {
                tap(drawer, drawer.getChildAdapterPosition(drawer.getChildAt(i)));
            }
        }
        // The drawer's intent must carry the wiki's domain.
        assertEquals("http://spongebob.cydanix.com", nextStarted(home, VideoActivity.class).getStringExtra("domain"));

        // The curated video tile in the hero carousel plays through VideoHandler: with no YouTube
        // app installed, it asks for one.
        ViewPager carousel = (ViewPager) home.findViewById(R.id.pager);
        waitFor(() -> carousel.getAdapter() != null);
        // Walks every carousel page. Only the tile whose left edge equals the pager's scroll
        // offset is the current page, so neighbouring pages that are kept alive are not clicked.
        for (int page = 0; page < carousel.getAdapter().getCount(); page++) {
            carousel.setCurrentItem(page, false);
            idle();
            for (int i = 0; i < carousel.getChildCount(); i++) {
                View tile = carousel.getChildAt(i);
                if (tile.getLeft() == carousel.getScrollX()
                        && "Krabby Patty song".equals(((TextView) tile.findViewById(R.id.tv_hero_title)).getText().toString())) {
                    tile.performClick();
                }
            }
        }
        assertEquals(context.getString(R.string.youtube_install_or_update), ShadowToast.getTextOfLatestToast());

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, viewAll).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_video_list);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.underlined_tab_layout);

        // There is one tab for each SortType value.
        assertEquals(VideoListRequest.SortType.values().length, tabs.getTabCount());
        assertEquals("Trending", tabs.getTabAt(0).getText().toString());
        List<List<Video>> shown = new ArrayList<>();
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            pager.setCurrentItem(tab);
            RecyclerView list = list(activity, tab);
            List<Video> videos = ((VideoListAdapter) list.getAdapter()).getItems();
            // The first bound row shows the adapter's first title.
            assertEquals(videos.get(0).getTitle(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_video_title)).getText().toString());
            // The stand-in has twelve; the trailer without an embed URL is left out.
            assertEquals(11, videos.size());
            shown.add(videos);
        }
        assertEquals("Plankton's evil plan", shown.get(0).get(0).getTitle());
        // The home row showed the trending list's first ten.
        assertEquals(titles(shown.get(0).subList(0, VideoAdapter.LIMIT)), titles(rowVideos));
        // For i from 1 to 10, each pair of neighbours in the 11-item lists is compared: tab 1 must
        // fall strictly by timestamp and tab 2 strictly by view count.
        for (int i = 1; i < 11; i++) {
            assertTrue(shown.get(1).get(i - 1).getTimestamp().compareTo(shown.get(1).get(i).getTimestamp()) > 0);
            // View counts are strings, so they are parsed as longs before comparing.
            assertTrue(Long.parseLong(shown.get(2).get(i - 1).getViews()) > Long.parseLong(shown.get(2).get(i).getViews()));
        }

        // Popular tab: a YouTube video with no app to take it shows a toast, then goes to the app.
        RecyclerView popular = list(activity, 2);
        assertEquals("Krabby Patty song", shown.get(2).get(1).getTitle());
        ShadowToast.reset();
        // Drains the queue of started activities, so the null check below sees only what this tap
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Forgets what the home screen started.
        }
        tap(popular, 1);
        assertEquals(context.getString(R.string.youtube_install_or_update), ShadowToast.getTextOfLatestToast());
        // With no app to take the video, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Registers an activity that takes ACTION_VIEW with the vnd.youtube scheme and the DEFAULT
        // category, so the video's intent now resolves.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.google.android.youtube", "Watch"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("vnd.youtube");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.google.android.youtube", "Watch"), filter);
        tap(popular, 1);
        // The started intent's data URI carries the video's id.
        assertEquals(Uri.parse("vnd.youtube://sbKrabby001"), shadowOf(activity).getNextStartedActivity().getData());

        // An Ooyala video opens the in-app player with its embed code.
        tap(popular, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(OoyalaPlayerActivity.class.getName(), player.getComponent().getClassName());
        OoyalaPlayerActivity playerActivity = Robolectric.buildActivity(OoyalaPlayerActivity.class, player).setup().get();
        // The player's WebView must load a URL that ends with the video's embed code.
        String url = shadowOf((WebView) playerActivity.findViewById(R.id.player)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("oo-karate-04"));
    }

    private static Intent nextStarted(Activity from, Class<?> screen) {
        Intent intent;
        // Skips other started screens until one of the given class turns up. If none is there, the
        // queue runs out and the null intent throws.
        do {
            // The first start also opens the onboarding tour.
            intent = shadowOf(from).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private static List<String> titles(List<Video> videos) {
        List<String> titles = new ArrayList<>();
        for (Video video : videos) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    /** The list of a tab's page, once its videos have come. */
    private static RecyclerView list(VideoActivity activity, int tab) {
        Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives its
        // pages.
        Fragment page = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_video_list + ":" + tab);
        final RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.video_list_recycler_view);
        // The list counts as ready only when it has items and at least one bound row, so callers
        // can read getChildAt(0).
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        // The position must be bound, or the view holder is null.
        tap(list, list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
