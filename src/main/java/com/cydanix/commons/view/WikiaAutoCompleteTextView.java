/*
 * Adds nothing to AppCompatAutoCompleteTextView; each constructor only passes its arguments on,
 * the two-argument one being the one layout inflation calls.
 */
package com.cydanix.commons.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * The app's auto-complete text field, for layouts.
 */
public class WikiaAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public WikiaAutoCompleteTextView(Context context) {
        super(context);
    }

    public WikiaAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WikiaAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
