/*
 * Shows a selected text snippet and lets the user share it as text or as a scaled image. When
 * attached, it looks up its partner views in the root view, wires the share buttons and the
 * outside-tap dismissal, and then reapplies any snippet and text size read back by
 * onRestoreInstanceState. Both share buttons work only while the view is visible, and they share
 * one flag: one press on either disables both until setVisibility makes the view visible again.
 * All user actions go to the registered SnippetViewListener instances, which are dropped when the
 * view is detached.
 */
package com.cydanix.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydanix.api.util.StringUtils;
import com.cydanix.library.R;
import com.cydanix.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShareSnippetView extends FrameLayout {

    private static final float DEAFULT_TEXT_SIZE = 28f;

    /**
     * Shared images are always stretched to exactly 568 by 320 pixels; see scaleBitmapForSharing.
     */
    private static final int SHARE_IMAGE_HEIGHT_PX = 320;

    private static final int SHARE_IMAGE_WIDTH_PX = 568;

    private ImageView snippetImageView;
    private String snippet;
    private float textSize;

    /**
     * Bound in onAttachedToWindow and null before that, so show() and the share handlers need the
     * view to be attached first.
     */
    SnippetTextView snippetTextView;

    /**
     * Listeners are notified in the order they were added. The list is emptied on detach, so
     * callers must add their listeners again after the view is reattached.
     */
    final List<SnippetViewListener> listeners = new ArrayList<>();
    boolean areShareButtonsEnabled;

    public ShareSnippetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSnippetViewListener(SnippetViewListener listener) {
        listeners.add(listener);
    }

    /**
     * Clearing the text goes through SnippetTextView.setText, which also resets its raw text.
     * INVISIBLE keeps the view's layout space.
     */
    public void hide() {
        if (snippetTextView != null) {
            snippetTextView.setText("");
        }
        setVisibility(View.INVISIBLE);
    }

    public void setSnippetImage(Bitmap image) {
        snippetImageView.setImageBitmap(image);
    }

    public void show(String snippetText) {
        snippetTextView.setText(snippetText);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change passes through here, so only a visible view accepts share
        // presses, and showing it again re-arms the buttons after a share.
        areShareButtonsEnabled = visibility == View.VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The views are looked up from the root rather than from this view's own children. Each ID
        // must exist in that root, because the setup calls below use the results without a null
        // check.
        final View rootView = getRootView();
        View shareImageButton = rootView.findViewById(R.id.share_image_button);
        View sharableSnippetView = rootView.findViewById(R.id.snippet_sharable_view);
        View shareTextButton = rootView.findViewById(R.id.share_text_button);
        View snippetMenu = rootView.findViewById(R.id.snippet_menu);

        snippetImageView = (ImageView) rootView.findViewById(R.id.snippet_image);
        snippetTextView = (SnippetTextView) rootView.findViewById(R.id.snippet_text);

        setOnTouchInterceptor(snippetMenu);
        setDismissOnOutsideTouch();
        setupShareAsImageButton(shareImageButton, sharableSnippetView);
        setupShareAsTextButton(shareTextButton);
        // This runs last because it writes into snippetTextView, which is bound only a few lines
        // above.
        restoreViewState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listeners.clear();
        // Dropping the restored snippet stops a later reattach from showing stale text again.
        snippet = null;
    }

    /**
     * Releases the image view's bitmap and forgets the view. setSnippetImage needs a new attach,
     * which rebinds it, before it can be used again.
     */
    public void recycle() {
        if (snippetImageView != null) {
            snippetImageView.setImageBitmap(null);
            snippetImageView = null;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        // Without a bound text view, an empty snippet and the default size of 28 are saved.
        String snippet = snippetTextView != null ? snippetTextView.getText().toString() : "";
        float textSize = snippetTextView != null ? snippetTextView.getTextSize() : DEAFULT_TEXT_SIZE;

        return new ShareSnippetViewState(parcelable, snippet, textSize);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state is the ShareSnippetViewState built by onSaveInstanceState
        // above.
        ShareSnippetViewState savedState = (ShareSnippetViewState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // The values are only stored here; restoreViewState applies them on the next attach.
        this.snippet = savedState.getSnippet();
        this.textSize = savedState.getTextSize();
    }

    private void restoreViewState() {
        // An empty snippet means nothing was showing, so the view keeps its current visibility.
        if (!StringUtils.isEmpty(snippet)) {
            snippetTextView.setText(this.snippet);
            // getTextSize returned pixels when the state was saved, so the size is applied back in
            // pixels.
            snippetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The aspect ratio is not kept: a 1136x640 capture is halved on each side, while a 1000x1000
     * one is squashed. When a new bitmap comes back, the input is recycled, so callers must not
     * use it afterwards. If createScaledBitmap returns the same instance, for example when the
     * size already matches, the input is kept.
     */
    final Bitmap scaleBitmapForSharing(Bitmap bitmap) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                SHARE_IMAGE_WIDTH_PX,
                SHARE_IMAGE_HEIGHT_PX,
                true);

        if (bitmap != scaledBitmap) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    private void setDismissOnOutsideTouch() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires for taps on this view's own background, which listeners treat as a tap
                // outside the snippet.
                for (SnippetViewListener listener : listeners) {
                    listener.onOutsideSnippetPressed();
                }
            }
        });
    }

    private void setOnTouchInterceptor(View view) {
        // Returning true consumes every touch on the menu, so those touches stop there.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void setupShareAsImageButton(View shareImageButton, final View sharableSnippetView) {
        shareImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areShareButtonsEnabled) {
                    // The flag is cleared before any listener runs, so a second quick tap on
                    // either button is ignored.
                    areShareButtonsEnabled = false;

                    for (SnippetViewListener listener : listeners) {
                        // A new capture is made inside the loop because scaleBitmapForSharing may
                        // recycle its input. Each listener therefore gets its own scaled bitmap.
                        Bitmap bitmap = Utils.getBitmapFromView(sharableSnippetView);
                        listener.onShareAsImagePressed(scaleBitmapForSharing(bitmap));
                    }
                }
            }
        });
    }

    private void setupShareAsTextButton(View shareTextButton) {
        shareTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areShareButtonsEnabled) {
                    areShareButtonsEnabled = false;
                    for (SnippetViewListener listener : listeners) {
                        // The message is the intro string, a blank line, and then the full raw
                        // text in quotation marks, not the text cropped for display.
                        listener.onShareAsTextPressed(getResources().getString(R.string.share_quote_intro) + " \n\n" + StringUtils.surroundWithQuotationMarks(
                                snippetTextView.getRawText()));
                    }
                }
            }
        });
    }

    public interface SnippetViewListener {
        void onShareAsImagePressed(Bitmap image);

        void onShareAsTextPressed(String snippet);

        void onOutsideSnippetPressed();
    }
}
