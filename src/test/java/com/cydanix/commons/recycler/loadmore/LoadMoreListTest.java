/*
 * Drives BaseLoadMoreWithNextPageFragment and BaseLoadMoreRecyclerAdapter through a two-page
 * source held in static fields. The fragment's callable counts requests, makes page index 1 wait
 * on a latch, and can throw once. The test thread releases the latch and pumps the main looper
 * until the list reaches each expected state. The first test follows the footer from progress to
 * error, then to a retry that depends on connectivity. The second sends real touch events to check
 * which rows reach onItemClick.
 */
package com.cydanix.commons.recycler.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydanix.commons.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A paged list as the thread and post lists use it: a progress row while a next page is expected,
 * an error row when loading fails, and a tap on the error row loading again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadMoreListTest {

    /**
     * The fragment gives its RecyclerView this id and returns it from getRecyclerViewId, so the
     * test can find the list through the activity.
     */
    private static final int LIST_ID = 0x7f990002;

    /** Pages of the stand-in source; page 2 fails once, after the test lets it go. */
    static final List<List<String>> PAGES = Arrays.asList(
            Arrays.asList("one", "two", "three"), Arrays.asList("four", "five"));
    /**
     * Counts every run of the load callable. Static fields outlive a single test, so setUp resets
     * this one.
     */
    static final AtomicInteger sRequests = new AtomicInteger();
    /**
     * Volatile because the test thread sets it and the thread running the load callable reads and
     * clears it.
     */
    static volatile boolean sFailNext;
    /**
     * The page-1 load awaits this latch. A count of 0 lets await return at once.
     */
    static volatile CountDownLatch sGate;

    private HostActivity mActivity;
    private PagedFragment mFragment;

    @Before
    public void setUp() {
        sRequests.set(0);
        sFailNext = false;
        // With a zero-count latch and no armed failure, tests that don't hold page 2 back load
        // both pages straight away.
        sGate = new CountDownLatch(0);
        mActivity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void footerShowsProgressThenErrorAndTheErrorRowReloads() {
        // Holding page 2 back and arming one failure lets the test see the progress footer before
        // the error footer replaces it.
        sGate = new CountDownLatch(1);
        sFailNext = true;
        start();
        // Page 1 is shown and page 2, asked for as soon as the end is on screen, is pending.
        waitFor(() -> sRequests.get() == 2 && adapter().getSize() == 3);
        // 4 = the 3 items of page 0 plus the footer row. getSize counts items only.
        assertEquals(4, adapter().getItemCount());
        View footer = footerView();
        // The progress footer is a ViewGroup whose first child is the ProgressBar.
        assertTrue(footer instanceof ViewGroup && ((ViewGroup) footer).getChildAt(0) instanceof ProgressBar);

        // Releasing the latch lets the waiting page-1 callable reach the armed failure and throw
        // IOException.
        sGate.countDown();
        waitFor(() -> footerHolder() instanceof ErrorViewHolder);
        // The failed page adds nothing, so the size stays at the 3 items of page 0.
        assertEquals(3, adapter().getSize());
        // In the error row, child 1 holds the retry text.
        assertEquals("Tap to retry", ((TextView) ((ViewGroup) footerView()).getChildAt(1)).getText().toString());

        // Offline, a tap keeps the error row and makes no request.
        HostActivity.setOnline(false);
        footerView().performClick();
        idle();
        assertEquals(2, sRequests.get());
        assertTrue(footerHolder() instanceof ErrorViewHolder);

        HostActivity.setOnline(true);
        // The earlier failure cleared sFailNext, so this retry of page 1 succeeds. It returns
        // "four" and "five" with a null next page.
        footerView().performClick();
        waitFor(() -> adapter().getSize() == 5);
        // The last page has no next page, so the footer row is gone.
        assertEquals(5, adapter().getItemCount());
        // Three requests in all: page 0, the failed page 1, and its successful retry.
        assertEquals(3, sRequests.get());
        // Position 4 is the last of 5 items. With no footer after it, it binds straight to a
        // TextView row.
        assertEquals("five", ((TextView) recycler().findViewHolderForAdapterPosition(4).itemView).getText());
    }

    @Test
    public void aTapReachesOnItemClickOnlyForEnabledRows() {
        start();
        // No gate and no armed failure, so both pages load: 5 items and no footer row.
        waitFor(() -> adapter().getItemCount() == 5);
        tap(recycler().findViewHolderForAdapterPosition(2).itemView);
        tap(recycler().findViewHolderForAdapterPosition(1).itemView);
        // TextAdapter.isItemEnabled disables position 1 only. Of the two taps, only position 2 is
        // recorded.
        assertEquals(Arrays.asList(2), mFragment.mClicked);
    }

    /**
     * Loading begins in the fragment's onViewCreated. After start, callers must still waitFor the
     * rows, because one idle does not finish the loads.
     */
    private void start() {
        mFragment = new PagedFragment();
        mActivity.show(mFragment);
        idle();
    }

    private RecyclerView recycler() {
        return (RecyclerView) mActivity.findViewById(LIST_ID);
    }

    private TextAdapter adapter() {
        return (TextAdapter) recycler().getAdapter();
    }

    /**
     * When a footer is present it is the last adapter position. After the last page, this is
     * simply the last item.
     */
    private RecyclerView.ViewHolder footerHolder() {
        return recycler().findViewHolderForAdapterPosition(adapter().getItemCount() - 1);
    }

    private View footerView() {
        return footerHolder().itemView;
    }

    private void tap(View row) {
        RecyclerView list = recycler();
        // The tap point is the row's centre in the list's coordinates, because getLeft and getTop
        // are relative to the RecyclerView. Example: position 1 with 60 px rows has top 60, so it
        // is tapped at y 90.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point. The list sees a short tap, not a drag or a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by 50 ms and runs every task due by then, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Polls for up to 10 s of wall-clock time, idling the main looper between checks so posted
        // UI work runs. The assert fails the test once the deadline passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    /**
     * The fragment builds a bare RecyclerView in code and loads PAGES by the page index kept as a
     * string in mNextPage.
     */
    public static class PagedFragment extends BaseLoadMoreWithNextPageFragment<String, TextAdapter> {

        final List<Integer> mClicked = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(getActivity());
            list.setId(LIST_ID);
            return list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // loadItems comes after super.onViewCreated, so the first load starts once the view
            // exists.
            loadItems();
        }

        @Override
        protected int getLayoutId() {
            // Returns 0 because this fragment's own onCreateView builds the view without inflating
            // a layout.
            return 0;
        }

        @Override
        protected int getRecyclerViewId() {
            return LIST_ID;
        }

        @Override
        protected TextAdapter getAdapter() {
            return new TextAdapter(getActivity());
        }

        @Override
        protected void onItemClick(View view, int position) {
            mClicked.add(position);
        }

        @Override
        protected Callable<LoadMoreWithNextPageResult<String>> getLoadItemsCallable() {
            // The page index is fixed when the callable is created, not when it runs. A null
            // mNextPage means page 0. Otherwise the index is the next-page string the previous
            // result carried.
            final int page = mNextPage == null ? 0 : Integer.parseInt(mNextPage);
            return () -> {
                sRequests.incrementAndGet();
                // Only page 1 waits on the gate, so page 0 always loads at once.
                if (page == 1) {
                    sGate.await();
                }
                // The failure happens once. Clearing sFailNext before throwing makes the next
                // retry of page 1 succeed.
                if (page == 1 && sFailNext) {
                    sFailNext = false;
                    throw new IOException("server error");
                }
                // The next page is the following index as a string while one exists, otherwise
                // null, which ends paging. Example: page 0 gives "1". For page 1, 2 is not below
                // PAGES.size() of 2, so it gives null.
                return new LoadMoreWithNextPageResult<>(PAGES.get(page), page + 1 < PAGES.size() ? String.valueOf(page + 1) : null);
            };
        }

        @Override
        protected void onSuccess() {
        }

        @Override
        protected void onError() {
        }
    }

    public static class TextAdapter extends BaseLoadMoreRecyclerAdapter<String> {

        TextAdapter(Context context) {
            super(context, false);
        }

        @Override
        public long getItemStableId(int position) {
            return getItem(position).hashCode();
        }

        @Override
        public boolean isItemEnabled(int position) {
            // Position 1 ("two") is disabled so the click test can show that disabled rows get no
            // onItemClick.
            return position != 1;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Fixed 60 px rows keep all of page 0 on screen, so the end of the list is visible and
            // page 1 is requested without scrolling.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, String item, int viewType, int position) {
            ((TextView) holder.itemView).setText(item);
        }
    }
}
