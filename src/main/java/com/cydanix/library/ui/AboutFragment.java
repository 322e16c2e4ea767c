/*
 * Shows details of one wiki identified by the title, domain and wikiId extras of the host
 * activity's intent. On first creation the details are fetched in the background, and the
 * ViewAnimator switches from the progress child to either the content child or the connection
 * error child; tapping the no_network view fetches again. The loaded Wiki is kept in mWiki and
 * saved in the instance state, so a recreated fragment shows it without refetching, or fetches
 * again when nothing had loaded. Links in the domain and description go through WikiLinkMovement
 * to onLinkClicked, which opens them in an app chooser.
 */
package com.cydanix.library.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.Wiki;
import com.cydanix.api.request.WikiDetailsRequest;
import com.cydanix.api.response.WikiResponse;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.commons.utils.WikiLinkMovement;
import com.cydanix.library.R;
import com.cydanix.library.util.Thumbnailer;
import com.cydanix.library.util.Utils;

public class AboutFragment extends Fragment implements WikiLinkMovement.OnLinkClickedCallback {

	private static final String STATE_WIKI = "state_wiki";
	/**
	 * Child indices of mAnimator for progress, connection error and content; they must match the
	 * child order in fragment_about.
	 */
	private static final int VA_PROGRESS_VIEW_ID = 0;
	private static final int VA_CONNECTION_ERROR_VIEW_ID = 1;
	private static final int VA_ABOUT_VIEW_ID = 2;

	ViewAnimator mAnimator;
	private TextView mDescription;
	private TextView mDomainView;

	int mWikiId;
	private String mDomain;
	private String mTitle;

	private View mLayout;
	private LinearLayout mNoNetwork;
	private WikiLinkMovement mLinkMovement;

	/**
	 * Details from the last successful load; null until then, and carried across recreation by
	 * onSaveInstanceState.
	 */
	Wiki mWiki;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLinkMovement = new WikiLinkMovement(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mLayout = inflater.inflate(R.layout.fragment_about, container, false);

		mNoNetwork = (LinearLayout) mLayout.findViewById(R.id.no_network);

		mAnimator = (ViewAnimator) mLayout.findViewById(R.id.aboutAnimator);
		mDescription = (TextView) mLayout.findViewById(R.id.description);
		mDomainView = (TextView) mLayout.findViewById(R.id.domain);

		mNoNetwork.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				loadWikiDetails();
			}
		});

		bindData(savedInstanceState);

		return mLayout;
	}

	private void bindData(Bundle savedInstanceState) {
        Bundle bundle = getActivity().getIntent().getExtras();

        if (bundle != null) {
			mTitle = bundle.getString("title");
			mDomain = bundle.getString("domain");
			// getInt yields 0 when the extra is missing, so the request then asks for id 0.
			mWikiId = bundle.getInt("wikiId");
		}

		TextView title = (TextView) mLayout.findViewById(R.id.title);
		title.setText(mTitle);
        title.setTypeface(StyleUtils.getLightTypeface(getActivity()));

		mDomainView.setText(mDomain);
		mDomainView.setMovementMethod(mLinkMovement);

		// A non-null bundle means the fragment is being recreated, so saved details are reused
		// instead of fetched again.
		if (savedInstanceState == null) {
			loadWikiDetails();
		} else {
			restoreState(savedInstanceState);
		}
	}

	private void restoreState(Bundle savedInstanceState) {
		mWiki = (Wiki) savedInstanceState.getSerializable(STATE_WIKI);
		if (mWiki != null) {
			setDetails(mWiki);
			mAnimator.setDisplayedChild(VA_ABOUT_VIEW_ID);
		} else {
			loadWikiDetails();
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mWiki is still null if the load had not finished, and restoreState then fetches again.
		outState.putSerializable(STATE_WIKI, mWiki);
	}

	@SuppressWarnings({ "unchecked", "unused" })
	protected void loadWikiDetails() {
		mAnimator.setDisplayedChild(VA_PROGRESS_VIEW_ID);

		// The request's callable runs on the background executor and the continuation on the UI
		// thread because it touches views; the continuation runs on failure too.
		Task.call(new WikiDetailsRequest().id(mWikiId).callable(), Task.BACKGROUND_EXECUTOR)
				.continueWith(new Continuation<WikiResponse, Object>() {
							@Override public Object then(Task<WikiResponse> task) throws Exception {
								if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
									WikiResponse wiki = task.getResult();
									// Items are keyed by the wiki id as a string, e.g. id 123 is
									// looked up as "123".
									mWiki = wiki.getItems().get(Integer.toString(mWikiId));
									setDetails(mWiki);
									mAnimator.setDisplayedChild(VA_ABOUT_VIEW_ID);
								} else {
									mAnimator.setDisplayedChild(VA_CONNECTION_ERROR_VIEW_ID);
								}
								return null;
							}
						},
						Task.UI_THREAD_EXECUTOR);
	}

	final void setDetails(Wiki wiki) {
		ImageView imageView = (ImageView) mLayout.findViewById(R.id.image);
		DisplayMetrics metrics = getResources().getDisplayMetrics();

        Thumbnailer thumbnailer = new Thumbnailer(getActivity());
		thumbnailer.setImagePlaceholder(R.drawable.hero_placeholder);
		// The image is requested for the full screen width in pixels, with hero_placeholder set as
		// its placeholder.
		thumbnailer.loadImageForWidth(wiki.getImageUrl(), metrics.widthPixels, imageView);

		if (wiki.hasDescription()) {
			// The description is HTML; converting it and setting the link movement routes its
			// links to onLinkClicked.
			mDescription.setText(Html.fromHtml(wiki.getDescription()));
			mDescription.setMovementMethod(mLinkMovement);
		}

	}

	protected int getWikiId() {
		return mWikiId;
	}

	@Override public void onLinkClicked(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(Utils.getChooserIntent(getActivity(), intent, R.string.open));
	}
}
