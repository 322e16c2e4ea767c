/*
 * Draws one dot per ViewPager page and keeps the filled dot in step with the pager. Until
 * setViewPager is called, or while the pager has no adapter, the count is zero: the view measures
 * to one circle's size and draws nothing. A page selection updates mCurrentPage and redraws;
 * scroll and state events are only forwarded.
 */
package com.cydanix.commons.view.circlepageindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.cydanix.commons.R;

/**
 * A row of circles, one per page of a ViewPager, centred; the current page's circle is filled
 * with fillColor, the others with pageColor. It listens to the pager itself and passes the pager's
 * events on to the listener given to setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Circle centres are this many radii apart.
     */
    private static final int SPACING_RADII = 3;

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels, from the radius attribute or the default dimension; it sets both circle
     * size and spacing.
     */
    private final float mRadius;

    private ViewPager mViewPager;
    /**
     * Optional; gets each pager event the indicator receives.
     */
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the filled circle, set from the pager and on each selection.
     */
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
        mFillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor,
                res.getColor(R.color.default_circle_indicator_fill_color)));
        mPagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor,
                res.getColor(R.color.default_circle_indicator_page_color)));
        mRadius = a.getDimension(R.styleable.CirclePageIndicator_radius,
                res.getDimension(R.dimen.default_circle_indicator_radius));
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Unregisters from an earlier pager so it no longer drives this view.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // The current item is read at once, since onPageSelected only fires on later changes.
        mCurrentPage = viewPager.getCurrentItem();
        // Layout is requested because the width depends on the page count.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getPageCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Width holds the first circle plus one spacing per further circle: with 4 pages and
        // radius 5px, 2*5 + 3*3*5 = 55px plus padding.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + 2 * mRadius
                + Math.max(count - 1, 0) * SPACING_RADII * mRadius);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        // resolveSize keeps the wanted size unless the parent's spec limits or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = SPACING_RADII * mRadius;
        float rowWidth = (count - 1) * spacing;
        // The row is centred in the padded width and firstX is the first circle's centre: width
        // 100, no padding, 4 pages, radius 5 gives a row of 45 and firstX 27.5.
        float firstX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * spacing, y, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Only a redraw is needed, since a selection does not change the size.
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
