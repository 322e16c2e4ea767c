/*
 * Hosts an ArticleFragment built from the intent. The article title comes from the intent's data
 * string, or from the articleTitle extra when there is none, and the fragment also gets the
 * sectionId and article_label extras. Each new intent delivered to the running activity adds
 * another fragment under the same tag. Back presses close the drawer first, then go to the
 * fragment, and only then finish the activity or let the default handling pop the back stack.
 */
package com.cydanix.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Window;

public class ArticleActivity extends SearchMenuActivity {

	public static final String ARTICLE_LABEL_KEY = "article_label";

	private static final int SINGLE_FRAGMENT_ON_STACK = 1;
	private static final String FRAGMENT_TAG = "articleFragment";

	@Override public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// super.onCreate.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);

		// After recreation the fragment manager restores the fragment itself; adding it here too
		// would duplicate it.
		if (savedInstanceState == null) {
			addFragmentFromIntent(getIntent());
		}

		showBackButton();
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		addFragmentFromIntent(intent);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void addFragmentFromIntent(Intent intent) {
		String articleTitle = getArticleTitle(intent);
		String sectionId = getSectionId(intent);
		String articleLabel = getArticleLabel(intent);
		addFragment(ArticleFragment.newInstance(articleTitle, sectionId, articleLabel), true, FRAGMENT_TAG);
	}

	private String getArticleTitle(Intent intent) {
		String scheme = intent.getDataString();
		if (scheme == null) {
			Bundle extras = intent.getExtras();
			scheme = extras.getString("articleTitle");
		}
		return scheme;
	}

	private String getSectionId(Intent intent) {
		return intent.getStringExtra("sectionId");
	}

	private String getArticleLabel(Intent intent) {
		return intent.getStringExtra(ARTICLE_LABEL_KEY);
	}

	@Override public void onBackPressed() {
		if (isDrawerOpen()) {
			closeDrawer();
		} else {
			FragmentManager fragmentManager = getSupportFragmentManager();
			ArticleFragment articleFragment = (ArticleFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
			boolean backHandled = articleFragment.onBackPressed();
			if (!backHandled) {
				// With exactly one entry the activity finishes; with more, the default handling
				// pops back to the previous one.
				if (fragmentManager.getBackStackEntryCount() == SINGLE_FRAGMENT_ON_STACK) {
					finish();
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	@Override public String getTrackingName() {
		return "ArticleActivity";
	}
}
