package com.cydanix.library.ui;


import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cydanix.standin.StandInTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server before the app is created and taps through the browse screens.
 */
public abstract class BrowseTestBase extends StandInTestBase {

    protected static final String DOMAIN = "http://spongebob.cydanix.com";
    protected static final String WIKI = "SpongeBob Wiki";
    protected static final int WIKI_ID = 1234;

    protected Context mApp;

    @Before
    public void setUpApp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Taps a row of a list the way a finger does: down and up on its middle. */
    protected static void tap(RecyclerView list, int position) {
        tap(list, list.getLayoutManager().findViewByPosition(position));
    }
}
