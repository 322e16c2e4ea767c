package com.cydanix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that tells its listeners when its height changes, e.g. when the soft keyboard
 * resizes the window.
 */
public class HeightReportingScrollView extends ScrollView {

    public interface OnHeightChangedListener {
        void onHeightChanged(int currentHeight, int previousHeight);
    }

    private final List<OnHeightChangedListener> mListeners = new ArrayList<>();

    public HeightReportingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnHeightChangedListener(OnHeightChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnHeightChangedListener(OnHeightChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The first layout (previous height 0) is not a change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh != 0 && h != oldh) {
            for (OnHeightChangedListener listener : mListeners) {
                listener.onHeightChanged(h, oldh);
            }
        }
    }
}
