package com.cydanix.commons.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.cydanix.commons.R;

/**
 * Tints drawables and reads colours of the current theme.
 */
public final class StyleUtils {

    private static final String LIGHT_FONT_FAMILY = "sans-serif-light";

    private StyleUtils() {
    }

    /**
     * Tints with the theme's icon mask colour (general_icon_mask_color).
     */
    public static void setDrawableMask(Context context, Drawable drawable) {
        setDrawableMask(context, drawable, R.attr.general_icon_mask_color);
    }

    /**
     * Tints with the colour the theme gives the attribute colorAttr.
     */
    public static void setDrawableMask(Context context, Drawable drawable, int colorAttr) {
        setColorFilter(drawable, getStyledAttributeColor(context, colorAttr));
    }

    /**
     * Icons of dialog menus take the dialog's text colour (alert_dialog_text_color).
     */
    public static void setContextMenuIconMask(Context context, Drawable drawable) {
        setDrawableMask(context, drawable, R.attr.alert_dialog_text_color);
    }

    /**
     * Tints with the colour resource colorResId.
     */
    public static void setColorMask(Context context, Drawable drawable, int colorResId) {
        setColorFilter(drawable, ContextCompat.getColor(context, colorResId));
    }

    /**
     * Tints with a colour written as text, e.g. "#FF8800".
     */
    public static void setColorMask(Drawable drawable, String color) {
        setColorFilter(drawable, Color.parseColor(color));
    }

    public static int getStyledAttributeColor(Context context, int colorAttr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{colorAttr});
        int color = a.getColor(0, Color.TRANSPARENT);
        a.recycle();
        return color;
    }

    /**
     * The colour with its alpha replaced, e.g. alpha 80 on 0xFF2196F3 gives 0x502196F3.
     */
    public static int generateTransparentColor(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static Typeface getLightTypeface(Context context) {
        return Typeface.create(LIGHT_FONT_FAMILY, Typeface.NORMAL);
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha and replaces its colours.
     */
    private static void setColorFilter(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
