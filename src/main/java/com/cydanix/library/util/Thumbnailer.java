package com.cydanix.library.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.cydanix.library.R;

/**
 * Loads an image into a view, scaled to the width it is shown at; the placeholder shows until it
 * arrives and stays when there is no image.
 */
public class Thumbnailer {

    private final Picasso mPicasso;
    private int mPlaceholder = R.drawable.image_placeholder;

    public Thumbnailer(Context context) {
        mPicasso = Picasso.with(context);
    }

    public void setImagePlaceholder(@DrawableRes int placeholder) {
        mPlaceholder = placeholder;
    }

    public void loadImageForWidth(String url, int width, ImageView imageView) {
        // A height of 0 keeps the image's own aspect ratio.
        mPicasso.load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(mPlaceholder)
                .resize(width, 0)
                .into(imageView);
    }
}
