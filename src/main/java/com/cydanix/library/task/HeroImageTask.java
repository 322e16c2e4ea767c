/*
 * Downloads an image with Picasso and crops it toward a wanted size. call() blocks until the
 * bitmap has loaded and then hands it to crop(), so it belongs on a background thread.
 */
package com.cydanix.library.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.concurrent.Callable;

public class HeroImageTask implements Callable<Bitmap> {
    private Context mContext;
    private String mHeroImageUrl;
    private int mTargetWidth;
    private int mTargetHeight;
    private float mDesiredWidth;
    private float mDesiredHeight;

    public HeroImageTask(Context context, String url, int wantedWidth, int wantedHeight) {
        mContext = context;
        mHeroImageUrl = url;
        mTargetWidth = wantedWidth;
        mTargetHeight = wantedHeight;
        mDesiredWidth = wantedWidth;
        mDesiredHeight = wantedHeight;
    }

    @Override
    public Bitmap call() throws IOException {
        return crop(Picasso.with(mContext).load(mHeroImageUrl).get());

    }

    private Bitmap crop(Bitmap image) {
        int x = 0;
        int y = 0;

        // An image already of the wanted size is returned as is. Otherwise a side longer than its
        // target is cut down, centred horizontally and offset by a tenth of the excess vertically:
        // a 400x500 image with a 300x300 target gives x=50 and y=20. A side no longer than its
        // target keeps its full length, and the target field is shrunk to that length.
        if (image.getWidth() != mDesiredWidth || image.getHeight() != mDesiredHeight) {
            if (image.getWidth() > mTargetWidth) {
                x = (image.getWidth() - mTargetWidth) / 2;
            } else {
                mTargetWidth = image.getWidth();
            }

            if (image.getHeight() > mTargetHeight) {
                y = (image.getHeight() - mTargetHeight) / 10;
            } else {
                mTargetHeight = image.getHeight();
            }

            Bitmap croppedImage = Bitmap.createBitmap(image, x, y, mTargetWidth, mTargetHeight);

            // createBitmap can return the source itself when the region covers all of it, so the
            // source is recycled only when it is a different bitmap.
            if (image != croppedImage) {
                image.recycle();
            }

            return croppedImage;
        }

        return image;
    }
}
