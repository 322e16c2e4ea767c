package com.cydanix.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydanix.api.model.Section;
import com.cydanix.commons.utils.ArticleSettingsHelper;
import com.cydanix.library.R;
import com.cydanix.library.adapter.SectionsAdapter;
import com.cydanix.library.dialog.DisplayOptionsDialog;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.ui.WebViewDimmerListener;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * The article's web view. It shows the article with the saved display options, paints the skin's
 * background below the hero spacer (the page itself is transparent, so the hero image shows above
 * it) and tells its dimmer listener to hide the toolbar once the page is scrolled past the spacer.
 */
public class DimmerSwitchWebView extends ActionModeWebView implements DisplayOptionsDialog.OnOptionsChangeListener {
    /**
     * %1$d font size in percent, %2$s font family, %3$s text alignment, %4$s text color.
     */
    private static final String JS_APPLY_SETTINGS = "javascript:(function(){var s=document.body.style;"
            + "s.fontSize='%1$d%%';s.fontFamily='%2$s';s.textAlign='%3$s';s.color='%4$s';})();";
    private static final String JS_SCROLL_TO_SECTION = "javascript:(function(){var e=document.getElementById(%1$s);"
            + "if(e){e.scrollIntoView();}})();";

    private final Paint mSkinPaint = new Paint();
    private WebViewDimmerListener mDimmerListener;
    private int mSpacerHeight;
    private boolean mToolbarDisplayed = true;
    private DisplayOptionsDialog mOptionsDialog;

    public DimmerSwitchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSkinPaint.setColor(Color.TRANSPARENT);
    }

    public void setDimmerListener(WebViewDimmerListener dimmerListener, int spacerHeight) {
        mDimmerListener = dimmerListener;
        mSpacerHeight = spacerHeight;
    }

    public void displayOptionsDialog(Window window, String articleTitle) {
        TrackerUtil.articleDisplayOptions(articleTitle);
        mOptionsDialog = new DisplayOptionsDialog(getContext(), window, this);
        // Font type and alignment tell no listener when they change, and a dialog closed without
        // Set leaves the saved settings as they were, so the page takes on the saved ones when it
        // closes.
        mOptionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                refreshSavedSettings();
            }
        });
        mOptionsDialog.show();
    }

    public void displaySectionsDialog(final List<Section> sections) {
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Wikia_Dialog);
        dialog.setContentView(R.layout.dialog_sections);
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        listView.setAdapter(new SectionsAdapter(getContext(), sections));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSection(sections.get(position).getAnchor());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setSection(String sectionId) {
        loadUrl(String.format(JS_SCROLL_TO_SECTION, JSONObject.quote(sectionId)));
    }

    /**
     * Applies the saved font size, font type, alignment and skin to the page shown.
     */
    public void refreshSavedSettings() {
        applySettings(new ArticleSettingsHelper(getContext()));
    }

    /**
     * Applies the given font size, font type, alignment and skin to the page shown.
     */
    private void applySettings(ArticleSettingsHelper settings) {
        mSkinPaint.setColor(getResources().getColor(settings.isSkinModeToggled() ? R.color.light_background : R.color.dark_background));
        int textColor = getResources().getColor(settings.isSkinModeToggled() ? R.color.light_general_font : R.color.dark_general_font);
        loadUrl(String.format(Locale.ROOT, JS_APPLY_SETTINGS, settings.getFontSize(),
                settings.isFontTypeToggled() ? "serif" : "sans-serif",
                settings.isAlignmentToggled() ? "justify" : "left",
                String.format("#%06X", 0xFFFFFF & textColor)));
        invalidate();
    }

    @Override
    public void applyFontSize() {
        applySettings(mOptionsDialog.getSettings());
    }

    @Override
    public void applySkinMode() {
        TrackerUtil.articleThemeChanged();
        applySettings(mOptionsDialog.getSettings());
    }

    @Override
    public void onDialogCanceled() {
        refreshSavedSettings();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, mSpacerHeight, getWidth() + getScrollX(), getHeight() + getScrollY(), mSkinPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        boolean displayToolbar = top < mSpacerHeight;
        if (mDimmerListener != null && displayToolbar != mToolbarDisplayed) {
            mToolbarDisplayed = displayToolbar;
            mDimmerListener.displayToolbar(displayToolbar);
        }
    }
}
