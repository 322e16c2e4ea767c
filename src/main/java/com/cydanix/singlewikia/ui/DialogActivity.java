/*
 * Base for screens shown as dialogs: at creation it loads a tablet or phone dialog layout, and in
 * tablet mode gives the dialog container a minimum height of half the display, so a
 * 1600-pixel-tall display yields 800.
 */
package com.cydanix.singlewikia.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.cydanix.commons.utils.TabletUtils;
import com.cydanix.library.ui.BaseActivity;
import com.cydanix.singlewikia.spongebob.R;

public abstract class DialogActivity extends BaseActivity {    // NOPMD

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TabletUtils.isInTabletMode(this)) {
            setContentView(R.layout.activity_dialog_tablet);
            View dialogView = getWindow().getDecorView().findViewById(R.id.dialog_container);
            Point displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
            dialogView.setMinimumHeight(displaySize.y / 2);
        } else {
            setContentView(R.layout.activity_dialog);
        }
    }
}
