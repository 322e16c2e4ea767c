/*
 * Shows a hero bitmap stretched over the whole view and, once a blurred copy has been set, draws
 * the top strip of the view again from the matching top slice of that copy. setNormalImage both
 * shows the image and records it for hasHeroImage. setBlurredImage only stores the copy and asks
 * for a redraw. recycle drops both.
 */
package com.cydanix.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydanix.library.util.Utils;

/**
 * The article's hero image. The strip of it under the toolbar is drawn from the blurred copy, once
 * there is one, so the toolbar stays readable over any image.
 */
public class HeroImageView extends ImageView {
    /**
     * Read once at construction; onDraw caps it at the view's height.
     */
    private final int mToolbarHeight;
    private final Rect mBlurredSource = new Rect();
    private final Rect mBlurredTarget = new Rect();
    private Bitmap mNormalImage;
    private Bitmap mBlurredImage;

    public HeroImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches the bitmap to the view's bounds, so bitmap rows map proportionally to
        // view rows, which the slice arithmetic in onDraw relies on.
        setScaleType(ScaleType.FIT_XY);
        mToolbarHeight = Utils.getToolbarHeight(context);
    }

    public void setNormalImage(Bitmap image) {
        mNormalImage = image;
        setImageBitmap(image);
    }

    public void setBlurredImage(Bitmap image) {
        mBlurredImage = image;
        invalidate();
    }

    public boolean hasHeroImage() {
        return mNormalImage != null;
    }

    /**
     * Afterwards hasHeroImage is false and onDraw skips the blurred strip.
     */
    public void recycle() {
        setImageBitmap(null);
        mNormalImage = null;
        mBlurredImage = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The height check keeps the division below from dividing by zero before layout.
        if (mBlurredImage != null && getHeight() > 0) {
            int stripHeight = Math.min(mToolbarHeight, getHeight());
            // Example: a blurred copy 100x50 in a view 400 tall with a 56 px toolbar gives a strip
            // of 56 and a source height of 50*56/400 = 7 (integer division).
            mBlurredSource.set(0, 0, mBlurredImage.getWidth(), mBlurredImage.getHeight() * stripHeight / getHeight());
            mBlurredTarget.set(0, 0, getWidth(), stripHeight);
            canvas.drawBitmap(mBlurredImage, mBlurredSource, mBlurredTarget, null);
        }
    }
}
