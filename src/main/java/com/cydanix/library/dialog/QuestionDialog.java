/*
 * Base for two-button question dialogs: it stores the question text, inflates the shared question
 * layout and exposes the text view and buttons for subclasses to label and wire.
 */
package com.cydanix.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cydanix.library.R;

public abstract class QuestionDialog extends Dialog {
    private String mQuestionText;

    protected TextView mQuestion;

    protected Button mNegativeButton;
    protected Button mPositiveButton;

    public QuestionDialog(Context context, int question){
        super(context, R.style.Theme_Wikia_Dialog);
        // A resource id is resolved immediately, so an unknown id throws
        // Resources.NotFoundException at construction.
        this.mQuestionText = context.getString(question);
    }

    public QuestionDialog(Context context, String question){
        super(context, R.style.Theme_Wikia_Dialog);
        this.mQuestionText = question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_question);

        // These fields stay null until onCreate runs, so subclasses call super.onCreate before
        // touching them.
        mQuestion = (TextView) findViewById(R.id.question);
        mNegativeButton = (Button) findViewById(R.id.negative);
        mPositiveButton = (Button) findViewById(R.id.positive);

        mQuestion.setText(mQuestionText);
    }
}
