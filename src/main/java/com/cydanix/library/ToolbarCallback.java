/*
 * Exposes a Toolbar to callers through a single getter.
 */
package com.cydanix.library;

import android.support.v7.widget.Toolbar;

public interface ToolbarCallback {
    Toolbar getToolbar();
}
