package com.cydanix.commons.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.cydanix.commons.R;

/**
 * Avatar placeholders tinted with a colour, for Picasso to show until the avatar has loaded.
 */
public final class AvatarHelper {

    private AvatarHelper() {
    }

    public static Drawable getSmallMaskedAvatarPlaceholder(Context context, int colorResId) {
        return getMaskedDrawable(context, R.drawable.avatar_placeholder_small, colorResId);
    }

    public static Drawable getLargeMaskedAvatarPlaceholder(Context context, int colorResId) {
        return getMaskedDrawable(context, R.drawable.avatar_placeholder_large, colorResId);
    }

    private static Drawable getMaskedDrawable(Context context, int drawableResId, int colorResId) {
        // Mutated so the tint does not reach other users of the same drawable resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId).mutate();
        StyleUtils.setColorMask(context, drawable, colorResId);
        return drawable;
    }
}
