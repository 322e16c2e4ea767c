/*
 * Hosts a wiki's trending list and videos list in one content frame, and gives both fragments the
 * same arguments built from the wiki's domain, title and id.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cydanix.library.R;

public class WikiActivity extends SearchMenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addChildView(R.layout.activity_wiki, getClass().getSimpleName());

        // Fragments are added only on a fresh start; after recreation the FragmentManager restores
        // them, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            addViewFragments();
        }
    }

    @Override
    public String getTrackingName() {
        return "WikiActivity";
    }

    protected void addViewFragments() {
        // The same Bundle instance becomes the arguments of both fragments.
        Bundle bundle = createBundle();

        TrendingFragment trendingFragment = new TrendingFragment();
        trendingFragment.setArguments(bundle);
        addFragment(trendingFragment, "TrendingFragment");

        VideosFragment videosFragment = new VideosFragment();
        videosFragment.setArguments(bundle);
        addFragment(videosFragment, "VideosFragment");
    }

    protected void addFragment(Fragment fragment, String tag) {
        // Both fragments go into R.id.content_frame in the order they are added: trending first,
        // then videos.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, fragment, tag)
                .commit();
    }

    protected Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("domain", getWikiDomain());
        bundle.putString("title", getWikiTitle());
        bundle.putInt("wikiId", getWikiId());
        return bundle;
    }
}
