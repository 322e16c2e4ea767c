package com.cydanix.library.callback;

/**
 * Lets a fragment veto Back in its activity, e.g. while it saves.
 */
public interface OnBackButtonPressedListener {
    boolean allowBackPressed();
}
