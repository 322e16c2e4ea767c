package com.cydanix.library;

import android.support.v4.app.Fragment;

/**
 * Implemented by the host of Loadable fragments; each of them calls it once its load has ended.
 */
public interface OnLoadedCallback {
    void onLoaded(Fragment fragment);
}
