/*
 * Asks a yes/no question and hands the answer to the hosting context, which must implement
 * OpinionDialogListener. The listener is taken by casting the constructor's context, so a wrong
 * host fails at construction rather than on a tap. Each button closes the dialog first and then
 * calls the matching listener method.
 */
package com.cydanix.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cydanix.library.R;

public class OpinionDialog extends QuestionDialog {
    /**
     * Public, so it can be replaced after construction; both buttons read it at click time.
     */
    public OpinionDialogListener mListener;

    public OpinionDialog(Context context, int question){
        super(context, question);
        initListener(context);
    }

    public OpinionDialog(Context context, String question){
        super(context, question);
        initListener(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNegativeButton.setText(getContext().getResources().getString(R.string.no));
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() comes before the callback, so the listener opens its next dialog while
                // this one is already closing.
                OpinionDialog.this.cancel();
                mListener.onOpinionNegativeDialog();
            }
        });
        mPositiveButton.setText(getContext().getResources().getString(R.string.yes));
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpinionDialog.this.cancel();
                mListener.onOpinionPositiveDialog();
            }
        });
    }

    private void initListener(Context context){
        try {
            mListener = (OpinionDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getContext().toString() + " must implement OpinionDialogListener");
        }
    }

    /**
     * Receives the answer: the negative or positive follow-up dialog is opened by the listener.
     */
    public interface OpinionDialogListener {
        void onOpinionNegativeDialog();

        void onOpinionPositiveDialog();
    }
}
