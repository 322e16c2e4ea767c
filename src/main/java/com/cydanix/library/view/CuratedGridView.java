/*
 * Fills a GridLayout with square tiles for curated content items and, optionally, one discussions
 * tile. The number of slots is capped at the fewest whole rows that hold six tiles, and never more
 * than four rows. The constructor reads the column count and derives the tile side from the screen
 * width. addCuratedItems then rebuilds every child, inflating each tile at that size, loading its
 * image through Thumbnailer and sending taps to the registered OnCuratedItemClickListener.
 */
package com.cydanix.library.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.api.model.CuratedContentItem;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.util.CuratedContentTypeUtils;
import com.cydanix.library.util.Thumbnailer;

import java.util.ArrayList;
import java.util.List;

public class CuratedGridView extends GridLayout {

    private static final int MAX_ROWS = 4;
    private static final int ORIGINAL_CURATED_CONTENT_ITEMS = 6;

    private final LayoutInflater mInflater;

    OnCuratedItemClickListener mListener;
    /**
     * subList makes this a view over the caller's list. When no curated slot is shown, the
     * previous list is kept.
     */
    private List<CuratedContentItem> mItems = new ArrayList<>();
    private Thumbnailer mThumbnailer;

    /**
     * Side of every square tile in pixels, computed once in the constructor.
     */
    private int itemWidth;

    public CuratedGridView(final Context context) {
        this(context, null);
    }

    public CuratedGridView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CuratedGridView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInflater = LayoutInflater.from(context);
        mThumbnailer = new Thumbnailer(context);

        Resources resources = getResources();

        // The column count must be set before getItemWidth runs, because that method divides by
        // it.
        setColumnCount(resources.getInteger(R.integer.home_curated_content_span_count));
        itemWidth = getItemWidth(resources);
    }

    public void setOnCuratedItemListener(OnCuratedItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the grid and returns true when some items did not fit. Example with 3 columns, 7
     * items and discussions: itemsCount 8, cap 6, displayCount 6, curatedItemsCount 5. The tiles
     * are items 0 and 1, then discussions, then items 2 to 4, and the method returns true.
     */
    public boolean addCuratedItems(List<CuratedContentItem> items, boolean withDiscussions) {
        int itemsCount = withDiscussions ? items.size() + 1 : items.size();
        int displayCount = Math.min(itemsCount, getMaxItemsCount());
        int curatedItemsCount = withDiscussions ? displayCount - 1 : displayCount;

        // With discussions and no items, curatedItemsCount is 0 and the single slot goes to the
        // discussions tile, so mItems is never read.
        if (curatedItemsCount > 0) {
            mItems = items.subList(0, curatedItemsCount);
        }

        removeAllViews();

        // i counts grid slots and k counts the curated items used so far.
        for (int i = 0, k = 0; i < displayCount; i++) {
            // The discussions tile takes the last column of the first row. When fewer curated
            // items than columns are shown, it takes the last slot instead; e.g. 3 columns and 1
            // item gives item, then discussions.
            if (withDiscussions &&
                (i == getColumnCount() - 1 || (curatedItemsCount < getColumnCount() && i == displayCount - 1))) {
                addDiscussionsTile();
            } else {
                addCuratedContentItem(mItems.get(k));
                k++;
            }
        }

        return items.size() > curatedItemsCount;
    }

    private void addCuratedContentItem(final CuratedContentItem item) {
        View container = inflateView(R.layout.item_article);

        TextView articleTitle = (TextView) container.findViewById(R.id.title);
        ImageView articleImage = (ImageView) container.findViewById(R.id.article_image);
        ImageView categoryType = (ImageView) container.findViewById(R.id.category_type);

        articleTitle.setText(item.getLabel());

        int drawableId = CuratedContentTypeUtils.getDrawableId(item.getType());
        categoryType.setVisibility(View.VISIBLE);
        categoryType.setImageResource(drawableId);

        // The item is kept on the view's tag so the click handler can read it back from the tapped
        // view.
        container.setTag(item);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the tiles are built still
                // receives taps.
                if (mListener != null) {
                    mListener.onCuratedItemClick((CuratedContentItem) view.getTag());
                }
            }
        });

        // The image is requested at the tile width, which is also its height.
        mThumbnailer.loadImageForWidth(item.getImageUrl(), itemWidth, articleImage);

        addView(container);
    }

    private void addDiscussionsTile() {
        View container = inflateView(R.layout.item_discussion_tile);
        TextView description = (TextView) container.findViewById(R.id.discussions_tile_description);
        description.setTypeface(StyleUtils.getLightTypeface(getContext()));

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDiscussionsTileClicked();
                }
            }
        });

        addView(container);
    }

    @NonNull
    private View inflateView(@LayoutRes int layoutId) {
        // Inflating with the grid as parent but not attaching gives the view GridLayout layout
        // params, which are then forced square.
        View container = mInflater.inflate(layoutId, this, false);
        container.getLayoutParams().width = itemWidth;
        container.getLayoutParams().height = itemWidth;
        return container;
    }

    private int getItemWidth(Resources resources) {
        int margin = resources.getDimensionPixelSize(R.dimen.article_grid_padding);
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        // Two margins are removed for the outer edges and two per column, and the rest is split
        // evenly. Example: width 1080, margin 8, 3 columns gives (1080 - 16 - 48) / 3 = 338.
        int size = (screenWidth - (2 * margin) - (getColumnCount() * 2 * margin)) / getColumnCount();
        return size;
    }

    /**
     * Example: a span count of 4 gives 4 for one row, which is below six, so 8 is returned for two
     * rows.
     */
    private int getMaxItemsCount() {
        int spanCount = getResources().getInteger(R.integer.home_curated_content_span_count);

        for (int rows = 1; rows <= MAX_ROWS; rows++) {
            int count = spanCount * rows;

            if (count >= CuratedGridView.ORIGINAL_CURATED_CONTENT_ITEMS) {
                return count;
            }
        }

        // Reached only when four rows still hold fewer than six tiles, as with one column, which
        // gives 4.
        return spanCount * MAX_ROWS;
    }

    /**
     * Receives taps on the tiles: a curated item, or the discussions tile.
     */
    public interface OnCuratedItemClickListener {
        void onCuratedItemClick(CuratedContentItem item);

        void onDiscussionsTileClicked();
    }
}
