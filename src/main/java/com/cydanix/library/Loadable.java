package com.cydanix.library;

/**
 * A home section that loads its content on its own and reports to its host when it is done.
 */
public interface Loadable {
    void onFragmentLoaded(OnLoadedCallback loadedCallback);

    boolean isLoaded();
}
