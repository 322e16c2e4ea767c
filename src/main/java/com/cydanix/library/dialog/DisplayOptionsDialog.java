/*
 * Shows a dialog that edits article display settings and screen brightness. Font size and skin
 * mode changes are pushed to the OnOptionsChangeListener at once. Font type and alignment only
 * flip the stored flag and the icon. All of these are held in one ArticleSettingsHelper and
 * written only when Set is pressed. Brightness is previewed by overriding the passed window's
 * screenBrightness. It is written to the system setting on Set only if it changed and the
 * write-settings check passes. Cancelling in any way drops the override and tells the listener.
 */
package com.cydanix.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresPermission;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.cydanix.commons.utils.ArticleSettingsHelper;
import com.cydanix.commons.utils.PermissionUtils;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.Utils;

public class DisplayOptionsDialog extends Dialog {
    /**
     * Seek bar maximum; the system brightness value is shown on, and written back from, this same
     * range.
     */
    private static final int MAX_BRIGHTNESS = 255;
    /**
     * Window brightness is a fraction up to 1, so any value above this is treated as seek bar
     * units and scaled down.
     */
    private static final int MAX_WINDOW_BRIGHTNESS = 1;
    /**
     * Floor for the slider value: progress 0 to 4 becomes 5.
     */
    private static final int MIN_PROGRESS = 5;

    /**
     * System brightness read once at construction; it is the slider's start and the baseline that
     * decides whether Set writes anything.
     */
    private final int originalSystemBrightness;
    private final Context context;
    private final Window window;

    final OnOptionsChangeListener optionsChangeListener;
    final ArticleSettingsHelper settings;

    /**
     * Latest clamped slider value; equals the original until the slider moves.
     */
    int adjustedBrightness;

    public DisplayOptionsDialog(final Context context, final Window window,
                                final OnOptionsChangeListener optionsChangeListener) {
        super(context, R.style.Theme_Wikia_Dialog);
        this.context = context;
        this.window = window;
        this.optionsChangeListener = optionsChangeListener;
        this.settings = new ArticleSettingsHelper(context);
        this.originalSystemBrightness = Utils.getSystemBrightness(context);
        this.adjustedBrightness = originalSystemBrightness;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up all dialog controls
        setContentView(R.layout.dialog_display_settings);
        initSetButton(findViewById(R.id.set));
        initCancelButton(findViewById(R.id.cancel));
        initCancelListener();
        initFontSizeDownButton((ImageButton) findViewById(R.id.font_size_down));
        initFontSizeUpButton((ImageButton) findViewById(R.id.font_size_up));
        initFontTypeToggleButton((ImageButton) findViewById(R.id.font_type_toggle));
        initFontAlignmentToggleButton((ImageButton) findViewById(R.id.font_alignment_toggle));
        initSkinModeToggleButton((ImageButton) findViewById(R.id.skin_toggle_mode));
        initSeekBar((SeekBar) findViewById(R.id.brightness));
    }

    /**
     * Scales seek bar units into the 0..1 window range, so 128 becomes 128/255 ≈ 0.50. Values at
     * or below 1, such as BRIGHTNESS_OVERRIDE_NONE (-1), pass through unchanged so the override
     * can be cleared.
     */
    final void adjustWindowBrightness(float brightness) {
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = (brightness > MAX_WINDOW_BRIGHTNESS) ? brightness / MAX_BRIGHTNESS : brightness;
        // The attributes must be set back on the window for the change to take effect.
        window.setAttributes(lp);
    }

    /**
     * The settings as changed in the dialog, saved only on Set.
     */
    public ArticleSettingsHelper getSettings() {
        return settings;
    }

    /**
     * Picks the icon for the current flag; each toggle button calls its getter again after
     * toggling so the icon tracks the stored setting.
     */
    @DrawableRes
    final int getFontAlignmentIconId(final boolean justified) {
        return justified ? R.drawable.ic_font_justified : R.drawable.ic_font_unjustified;
    }

    @DrawableRes
    final int getFontTypeIconId(final boolean serif) {
        return serif ? R.drawable.ic_font_serif : R.drawable.ic_font_sansserif;
    }

    @DrawableRes
    final int getSkinModeIconId(final boolean light) {
        return light ? R.drawable.ic_skin_light : R.drawable.ic_skin_dark;
    }

    /**
     * cancel() fires the cancel listener, so onDialogCanceled is also sent from this button.
     */
    private void initCancelButton(final View view) {
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetWindowBrightness();
                        cancel();
                    }
                });
    }

    /**
     * Runs for every cancel, including the back key and the Cancel button, so the window override
     * is dropped and the listener can restore font size and skin. Settings are not saved on this
     * path.
     */
    private void initCancelListener() {
        setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        resetWindowBrightness();
                        optionsChangeListener.onDialogCanceled();
                    }
                });
    }

    /**
     * Alignment only changes the stored flag and icon; unlike font size and skin mode, the
     * listener is not told here.
     */
    private void initFontAlignmentToggleButton(final ImageButton button) {
        setButtonLeftDrawable(button, getFontAlignmentIconId(settings.isAlignmentToggled()));
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.toggleAlignment();
                        setButtonLeftDrawable(button, getFontAlignmentIconId(settings.isAlignmentToggled()));
                    }
                });
    }

    /**
     * Each tap changes the size in the settings and asks the listener to apply it at once; no
     * bound is checked in this class.
     */
    private void initFontSizeDownButton(final ImageButton button) {
        setButtonLeftDrawable(button, R.drawable.ic_font_smaller);
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.decreaseFontSize();
                        optionsChangeListener.applyFontSize();
                    }
                });
    }

    private void initFontSizeUpButton(final ImageButton button) {
        setButtonLeftDrawable(button, R.drawable.ic_font_larger);
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        settings.increaseFontSize();
                        optionsChangeListener.applyFontSize();
                    }
                });
    }

    /**
     * Like alignment, font type changes only the flag and icon without calling the listener.
     */
    private void initFontTypeToggleButton(final ImageButton button) {
        setButtonLeftDrawable(button, getFontTypeIconId(settings.isFontTypeToggled()));
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        settings.toggleFontType();
                        setButtonLeftDrawable(button, getFontTypeIconId(settings.isFontTypeToggled()));
                    }
                });
    }

    private void initSeekBar(final SeekBar seekBar) {

        final Drawable thumb = context.getResources().getDrawable(R.drawable.seek_thumb_pressed);
        // The thumb drawable is tinted with the active colour before being set on the bar.
        StyleUtils.setColorMask(context, thumb, R.color.active_element);
        seekBar.setThumb(thumb);
        // Max is set before progress because SeekBar clamps progress to its current max (100 by
        // default), so a brightness above 100 would otherwise be cut.
        seekBar.setMax(MAX_BRIGHTNESS);
        seekBar.setProgress(originalSystemBrightness);

        // The listener is attached after the initial setProgress, so opening the dialog neither
        // clamps nor previews the starting value.
        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Clamp to the floor: progress 3 gives 5, progress 200 stays 200.
                        adjustedBrightness = (progress >= MIN_PROGRESS) ? progress : MIN_PROGRESS;
                        // The preview is applied only while the system brightness read back is
                        // above zero. adjustedBrightness updates either way, so Set can still save
                        // it.
                        if (Utils.getSystemBrightness(context) > 0) {
                            adjustWindowBrightness(adjustedBrightness);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
    }

    private void initSetButton(final View view) {
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        onSetSettingsClicked();
                    }
                });
    }

    /**
     * An unchanged brightness needs no permission, so settings are saved at once. A changed value
     * is written only when checkCanWriteSettings returns true. When it returns false, nothing is
     * saved and the dialog stays open with the preview still active.
     */
    final void onSetSettingsClicked() {
        if (originalSystemBrightness == adjustedBrightness) {
            saveSettingsAndDismiss();
        } else if (PermissionUtils.checkCanWriteSettings(context)) {
            saveBrightness();
            saveSettingsAndDismiss();
        }
    }

    /**
     * Skin mode, like font size, is applied through the listener straight away, after the icon is
     * updated.
     */
    private void initSkinModeToggleButton(final ImageButton button) {
        setButtonLeftDrawable(button, getSkinModeIconId(settings.isSkinModeToggled()));
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        settings.toggleSkinMode();
                        setButtonLeftDrawable(button, getSkinModeIconId(settings.isSkinModeToggled()));
                        optionsChangeListener.applySkinMode();
                    }
                });
    }

    /**
     * BRIGHTNESS_OVERRIDE_NONE hands window brightness back to the system setting.
     */
    final void resetWindowBrightness() {
        adjustWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /**
     * dismiss() does not fire the cancel listener, so onDialogCanceled is not sent after Set.
     */
    private void saveSettingsAndDismiss() {
        settings.saveSettings();
        dismiss();
    }

    /**
     * Writes the system value first, then drops the window override so the screen follows the
     * newly saved setting instead of the preview.
     */
    @RequiresPermission("android.permission.WRITE_SETTINGS")
    private void saveBrightness() {
        Utils.setSystemBrightness(context, adjustedBrightness);
        resetWindowBrightness();
        TrackerUtil.brightnessChanged();
    }

    /**
     * Every icon change goes through here so each replaced drawable gets the same mask.
     */
    final void setButtonLeftDrawable(final ImageButton button, @DrawableRes final int iconResId) {
        button.setImageResource(iconResId);
        StyleUtils.setContextMenuIconMask(context, button.getDrawable());
    }

    /**
     * Font size and skin mode are applied as soon as they change; a cancel lets the listener
     * return to the saved settings.
     */
    public interface OnOptionsChangeListener {
        /**
         * Called after each font size step, with the new size already held in the settings.
         */
        void applyFontSize();

        /**
         * Called after each skin toggle, once the icon has been swapped.
         */
        void applySkinMode();

        /**
         * Called from the cancel listener after the window override is cleared.
         */
        void onDialogCanceled();
    }
}
