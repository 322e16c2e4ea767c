package com.cydanix.library.callback;

/**
 * Asked by an activity before it handles back; false keeps the activity as it is.
 */
public interface OnBackButtonPressedListener {

    boolean allowBackPressed();
}
