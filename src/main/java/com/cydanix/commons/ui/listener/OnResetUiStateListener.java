package com.cydanix.commons.ui.listener;

/**
 * A screen that can return to its starting state, e.g. scroll back to the top.
 */
public interface OnResetUiStateListener {
    void onResetUi();
}
