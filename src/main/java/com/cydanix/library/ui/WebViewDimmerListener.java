package com.cydanix.library.ui;

/**
 * Told by the article's web view whether the toolbar should show for the current scroll position.
 */
public interface WebViewDimmerListener {
    void displayToolbar(boolean display);
}
