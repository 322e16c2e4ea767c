/*
 * Follow-up question after a no answer, offering to send feedback. Both buttons record the choice
 * with TrackerUtil.loveThisAppNo and close the dialog. Only the feedback button then starts the
 * intent built by Utils.getFeedbackIntent from the dialog's context.
 */
package com.cydanix.library.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.Utils;

public class OpinionNegativeDialog extends QuestionDialog {
    public OpinionNegativeDialog(Context context, int question){
        super(context, question);
    }

    public OpinionNegativeDialog(Context context, String question){
        super(context, question);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNegativeButton.setText(getContext().getResources().getString(R.string.no_thanks));
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerUtil.loveThisAppNo("no_thanks");
                OpinionNegativeDialog.this.cancel();
            }
        });
        mPositiveButton.setText(getContext().getResources().getString(R.string.send_feedback));
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking label names the button pressed, matching its text resource.
                TrackerUtil.loveThisAppNo("send_feedback");
                OpinionNegativeDialog.this.cancel();
                Intent feedbackIntent = Utils.getFeedbackIntent(getContext());
                // If no activity handles the intent, startActivity throws
                // ActivityNotFoundException from this click.
                getContext().startActivity(feedbackIntent);
            }
        });
    }
}
