/*
 * An abstract plain Dialog that shows R.layout.dialog_base and places the view returned by the
 * subclass's getContentLayout inside that layout's container. setTitle writes into the layout's
 * own title view instead of the window title.
 */
package com.cydanix.singlewikia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanix.singlewikia.spongebob.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        // The container is looked up through the decor view right after setContentView, so
        // getContentLayout is called only at this point.
        ViewGroup container = ((ViewGroup) getWindow().getDecorView().findViewById(R.id.dialog_layout));
        container.addView(getContentLayout(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract View getContentLayout();

    /**
     * Looks up the view each time. It finds it only after onCreate has set the content view.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) this.findViewById(R.id.dialog_title)).setText(title);
    }
}
