/*
 * Shows at most 150 characters of the text it is given, at the largest font size that fits inside
 * the view's padded area. The search starts at 50sp and steps down toward 15sp. On each setText
 * the full text is kept for getRawText and the text is cropped. The size is then searched with
 * StaticLayout measurements at the current line spacing. After that, a pre-draw listener is
 * registered again; it centres single-line text and start-aligns longer text.
 */
package com.cydanix.library.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.TextView;

import com.cydanix.commons.utils.StringUtils;

public class SnippetTextView extends TextView {

    private static final float MAX_TEXT_SIZE_SP = 50f;
    private static final float MIN_TEXT_SIZE_SP = 15f;
    private static final int MAX_CHARACTERS = 150;
    private static final int SIZE_DECREMENT_PX = 2;
    private static final int SINGLE_LINE = 1;

    /**
     * Pixel bounds come from scaledDensity: at a scale of 2 they are 100px and 30px.
     */
    private final float maxTextSizePx;
    private final float minTextSizePx;

    private final TextPaint paint;
    /**
     * These are copies of the line spacing, kept in step by setLineSpacing, so that the measured
     * layouts match what the view draws. The defaults are a multiplier of 1.0 and no extra
     * spacing.
     */
    private float spacingMultiplier = 1.0f;
    private float spacingAdditional;

    private String rawText;

    private OnPreDrawListener preDrawListener;

    public SnippetTextView(Context context) {
        this(context, null);
    }

    public SnippetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float scale = displayMetrics.scaledDensity;
        maxTextSizePx = MAX_TEXT_SIZE_SP * scale;
        minTextSizePx = MIN_TEXT_SIZE_SP * scale;
        // This is the view's own paint. calculateTextHeightTotal changes its size during the
        // search, and setTextSize sets the final size afterwards.
        paint = getPaint();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingAdditional = add;
        spacingMultiplier = mult;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text must not be null. The uncropped copy is what ShareSnippetView shares as text.
        rawText = text.toString();
        CharSequence croppedText = StringUtils.cropText(text, MAX_CHARACTERS, true);
        // Sizing uses the current width and height. Before layout, both are zero, so the font size
        // stays unchanged.
        resizeText(croppedText);
        addPreDrawListener();
        super.setText(croppedText, type);
    }

    public String getRawText() {
        return rawText;
    }

    private void addPreDrawListener() {
        // The previous listener is removed so that only one stays registered after repeated
        // setText calls.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener =
                new OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        adjustSnippetTextGravityByLineNumber();
                        // Returning true lets drawing go ahead. The listener stays registered and
                        // runs before every draw.
                        return true;
                    }
                };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    final void adjustSnippetTextGravityByLineNumber() {
        int textGravity = getLineCount() == SINGLE_LINE ? Gravity.CENTER : Gravity.START;
        setGravity(textGravity);
    }

    private int calculateTextHeightTotal(CharSequence text, float textSize, int textWidth) {
        paint.setTextSize(textSize);

        // The layout uses the view's wrapping width and spacing, with font padding included, so
        // the height matches the drawn text.
        StaticLayout staticTextLayout =
                new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier,
                        spacingAdditional, true);

        return staticTextLayout.getHeight();
    }

    /**
     * This is a linear search, 2px per step. At a scale of 3 it tries 150, 148 and so on down to
     * 46 and then 44, which is below the 45px minimum. The result can therefore fall up to 2px
     * under the minimum. At 50px a line shorter than the width would fit in a 60px-high box, so
     * the search stops at once.
     */
    private float calculateTextSize(CharSequence text, int textWidth, int textHeight) {
        float textSizePx = maxTextSizePx;
        int totalTextHeight = calculateTextHeightTotal(text, textSizePx, textWidth);
        while (totalTextHeight > textHeight && textSizePx > minTextSizePx) {
            textSizePx -= SIZE_DECREMENT_PX;

            totalTextHeight = calculateTextHeightTotal(text, textSizePx, textWidth);
        }
        return textSizePx;
    }

    /**
     * Resizes this view's text size with respect to its width and height (minus padding). This
     * may take several passes in order to determine the optimal text size.
     */
    private void resizeText(CharSequence text) {
        int textViewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        int textViewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        resizeText(text, textViewWidth, textViewHeight);
    }

    private void resizeText(CharSequence text, int width, int height) {
        // Empty text or an unmeasured view leaves the current font size as it is.
        if (!TextUtils.isEmpty(text) && width > 0 && height > 0) {
            float textSizePx = calculateTextSize(text, width, height);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }
}
