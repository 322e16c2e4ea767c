/*
 * An abstract DialogFragment that removes the window title bar and wraps each subclass's content
 * view in the shared R.layout.dialog_base frame. onCreateView keeps a reference to the frame's
 * title view so that subclasses can set a title from a string resource. setTitle therefore works
 * only after onCreateView has run.
 */
package com.cydanix.singlewikia.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydanix.singlewikia.spongebob.R;

public abstract class BaseDialogFragment extends DialogFragment {

    private TextView mTitle;

    /**
     * Creates a dialog and removes the title bar.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_base, container, false);
        // Kept so that setTitle can reach the title view. It stays null until this method runs.
        mTitle = (TextView) rootView.findViewById(R.id.dialog_title);

        FrameLayout dialogContainer = (FrameLayout) rootView.findViewById(R.id.dialog_container);
        // Added at index 0, so the content sits below any children that dialog_container already
        // declares in drawing order.
        dialogContainer.addView(getContentView(inflater, dialogContainer), 0);

        return rootView;
    }

    /**
     * Responsible for creating a content view for this dialog.
     */
    protected abstract View getContentView(LayoutInflater inflater, ViewGroup container);

    protected void setTitle(int titleResId) {
        setTitle(getString(titleResId));
    }

    private void setTitle(String title) {
        mTitle.setText(title);
    }
}
