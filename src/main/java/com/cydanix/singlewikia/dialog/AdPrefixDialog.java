/*
 * A dialog fragment for viewing and editing the ad host prefix stored under "ad_host_prefix" in
 * the "ads_preferences" shared preferences. onCreateView opens the preferences before
 * onViewCreated reads them to pre-fill the text field. Pressing Set writes the edited value, shows
 * a toast, and dismisses the dialog; Cancel dismisses without writing.
 */
package com.cydanix.singlewikia.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cydanix.singlewikia.spongebob.R;

public class AdPrefixDialog extends DialogFragment {

    SharedPreferences adSettings;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad_prefix, container, false);
        // Opened here rather than in onViewCreated because onViewCreated reads it straight away to
        // pre-fill the field.
        adSettings = getActivity().getSharedPreferences("ads_preferences", 0);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Wikia_Dialog);

        final EditText text = (EditText) view.findViewById(R.id.prefix);
        // Shows an empty field when no prefix has been saved.
        text.setText(adSettings.getString("ad_host_prefix", ""));

        Button set = (Button) view.findViewById(R.id.set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every space, including inner ones, so " ab c " is stored as "abc".
                String prefix = text.getText().toString().replace(" ", "");
                // An empty result is still written, which overwrites any earlier prefix with "".
                // The toast below reports that case as a removal.
                adSettings.edit().putString("ad_host_prefix", prefix).apply();
                if (prefix.length() > 0) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.ad_prefix_set, prefix), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.ad_prefix_removed, Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setCancelable(true);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.ad_prefix);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // When the fragment keeps its instance, the dismiss message is cleared so that tearing
        // down the view does not send a dismiss notification for a dialog that should stay.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
