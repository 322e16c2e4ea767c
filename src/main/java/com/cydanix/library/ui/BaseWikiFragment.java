/*
 * Plain fragment holding a wiki's title, domain and id; they are read from its arguments when its
 * view is created and can be changed through setters.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseWikiFragment extends Fragment {

    private String mWikiTitle;
    private String mWikiDomain;
    private int mWikiId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fields stay null or 0 until this runs, and each run overwrites anything set through
        // the setters with the argument values.
        Bundle extras = getArguments();
        if (extras != null) {
            mWikiTitle = extras.getString(BaseActivity.TITLE_KEY);
            mWikiDomain = extras.getString(BaseActivity.DOMAIN_KEY);
            mWikiId = extras.getInt(BaseActivity.WIKI_ID_KEY);
        }
    }

    public String getWikiTitle() {
        return mWikiTitle;
    }

    public void setWikiTitle(String wikiTitle) {
        mWikiTitle = wikiTitle;
    }

    public String getWikiDomain() {
        return mWikiDomain;
    }

    public void setWikiDomain(String wikiDomain) {
        mWikiDomain = wikiDomain;
    }

    public int getWikiId() {
        return mWikiId;
    }

    public void setWikiId(int wikiId) {
        mWikiId = wikiId;
    }
}
