/*
 * Loads all four settings once, in the constructor. The increase, decrease and toggle methods
 * change only the fields, and the getters return these pending values, so readers see unsaved
 * changes. saveSettings writes the four keys in one editor with apply, which updates the
 * preferences in memory at once and stores them to disk in the background.
 */
package com.cydanix.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Article display settings: font size, font type, alignment and skin mode, kept in the default
 * preferences. Changes stay in this object, where the article shown can preview them, until
 * saveSettings writes them.
 */
public class ArticleSettingsHelper {

    private static final String KEY_FONT_SIZE = "article_font_size";
    private static final String KEY_FONT_TYPE = "article_font_type_toggled";
    private static final String KEY_ALIGNMENT = "article_alignment_toggled";
    private static final String KEY_SKIN_MODE = "article_skin_mode_toggled";

    /**
     * Font size in percent of the default size, from 70 to 160 in steps of 10.
     */
    private static final int DEFAULT_FONT_SIZE = 100;
    /**
     * The bounds serve only as clamps in the increase and decrease methods.
     */
    private static final int MIN_FONT_SIZE = 70;
    private static final int MAX_FONT_SIZE = 160;
    private static final int FONT_SIZE_STEP = 10;

    /**
     * The default preferences of the context's package, shared with any other code that uses them.
     */
    private final SharedPreferences mPreferences;

    private int mFontSize;
    private boolean mFontTypeToggled;
    private boolean mAlignmentToggled;
    private boolean mSkinModeToggled;

    public ArticleSettingsHelper(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored value is used as read, without clamping. For example, 175 becomes 165 on
        // decreaseFontSize, and only increaseFontSize caps it at 160.
        mFontSize = mPreferences.getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
        mFontTypeToggled = mPreferences.getBoolean(KEY_FONT_TYPE, false);
        mAlignmentToggled = mPreferences.getBoolean(KEY_ALIGNMENT, false);
        mSkinModeToggled = mPreferences.getBoolean(KEY_SKIN_MODE, false);
    }

    public void increaseFontSize() {
        // Capped at MAX_FONT_SIZE: 150 gives 160, and 160 stays 160.
        mFontSize = Math.min(mFontSize + FONT_SIZE_STEP, MAX_FONT_SIZE);
    }

    public void decreaseFontSize() {
        // Floored at MIN_FONT_SIZE: 80 gives 70, and 70 stays 70.
        mFontSize = Math.max(mFontSize - FONT_SIZE_STEP, MIN_FONT_SIZE);
    }

    public int getFontSize() {
        return mFontSize;
    }

    public boolean isFontTypeToggled() {
        return mFontTypeToggled;
    }

    /**
     * Flips the pending value only; nothing is stored until saveSettings.
     */
    public void toggleFontType() {
        mFontTypeToggled = !mFontTypeToggled;
    }

    public boolean isAlignmentToggled() {
        return mAlignmentToggled;
    }

    public void toggleAlignment() {
        mAlignmentToggled = !mAlignmentToggled;
    }

    public boolean isSkinModeToggled() {
        return mSkinModeToggled;
    }

    public void toggleSkinMode() {
        mSkinModeToggled = !mSkinModeToggled;
    }

    public void saveSettings() {
        // All four values go in one edit, so they are stored together; values never changed are
        // written back as loaded.
        mPreferences.edit()
                .putInt(KEY_FONT_SIZE, mFontSize)
                .putBoolean(KEY_FONT_TYPE, mFontTypeToggled)
                .putBoolean(KEY_ALIGNMENT, mAlignmentToggled)
                .putBoolean(KEY_SKIN_MODE, mSkinModeToggled)
                .apply();
    }
}
