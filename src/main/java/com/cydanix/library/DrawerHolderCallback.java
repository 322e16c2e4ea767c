package com.cydanix.library;

/**
 * Implemented by the activity that holds the navigation drawer, so the drawer's content can close
 * it.
 */
public interface DrawerHolderCallback {
    void closeDrawer();
}
