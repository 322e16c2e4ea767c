/*
 * Lets a caller replace the action-mode callback of a PontoWebView: once one is stored through
 * overrideActionModeCallback, startActionMode uses it instead of the callback the system passes.
 */
package com.cydanix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;

import com.cydanix.library.ponto.PontoWebView;

public class ActionModeWebView extends PontoWebView {

    private ActionMode.Callback callback;

    public ActionModeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void overrideActionModeCallback(ActionMode.Callback callback) {
        this.callback = callback;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // A null stored callback falls back to the caller's.
        callback = this.callback != null ? this.callback : callback;
        return super.startActionMode(callback);
    }
}
