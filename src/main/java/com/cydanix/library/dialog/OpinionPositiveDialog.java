/*
 * Follow-up question after a yes answer, offering to rate the app. Both buttons record the choice
 * with TrackerUtil.loveThisAppYes and close the dialog; only the rate button then calls
 * Utils.openGooglePlayApp.
 */
package com.cydanix.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.Utils;

public class OpinionPositiveDialog extends QuestionDialog {

    public OpinionPositiveDialog(Context context, int question){
        super(context, question);
    }

    public OpinionPositiveDialog(Context context, String question){
        super(context, question);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNegativeButton.setText(getContext().getResources().getString(R.string.no_thanks));
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking label matches the button's text resource.
                TrackerUtil.loveThisAppYes("no_thanks");
                OpinionPositiveDialog.this.cancel();
            }
        });
        mPositiveButton.setText(getContext().getResources().getString(R.string.yes_rate));
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerUtil.loveThisAppYes("yes_rate");
                OpinionPositiveDialog.this.cancel();
                // The package name comes from the application context, so the store page is for
                // the running app itself, whatever context hosts the dialog.
                Utils.openGooglePlayApp(getContext(), getContext().getApplicationContext().getPackageName());
            }
        });
    }
}
