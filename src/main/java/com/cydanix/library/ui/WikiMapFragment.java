/*
 * Runs the map page in a web view and turns article links, which the page reports through a
 * JavaScript bridge, into article screens. The host activity must implement WikiDataProvider. It
 * supplies the wiki title, domain and language used to build both the map URL and the article
 * intent. The bridge is created with the view, and its callback is removed when the view is
 * destroyed.
 */
package com.cydanix.library.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import com.cydanix.api.model.Section;
import com.cydanix.api.util.UrlUtil;
import com.cydanix.commons.ui.webfragment.BaseWebFragment;
import com.cydanix.library.WikiDataProvider;
import com.cydanix.library.ponto.PontoCallback;
import com.cydanix.library.ponto.PontoProtocol;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class WikiMapFragment extends BaseWebFragment {
    private static final String URL_PARAM_EMBEDDED = "&isEmbeddedInWikiaApp";
    private static final String URL_PARAM_LANG = "&uselang=";

    /**
     * JavaScript bridge whose callback passes page events on to mPontoCallback.
     */
    private PontoProtocol mPontoProtocol;

    WikiDataProvider mWikiDataProvider;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement WikiDataProvider fails here with a ClassCastException.
        mWikiDataProvider = (WikiDataProvider) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWikiDataProvider = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPontoProtocol = new PontoProtocol(mPontoCallback);
        // Scripts in the page reach the bridge under the name PontoProtocol.
        webView.addJavascriptInterface(mPontoProtocol, "PontoProtocol");

        webView.setHapticFeedbackEnabled(false);
        webView.setLongClickable(false);
        // Returning true consumes the long press, so the web view's default long-press handling
        // does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true; // suppress long click
            }
        });
    }

    private PontoCallback mPontoCallback = new PontoCallback() {

        @Override
        public void onData(List<Section> data) {
        }

        @Override
        public void openArticle(String article) {
            // The page may send either a full link or a bare title; a string that matches a web
            // URL is reduced to its title.
            String articleName = Patterns.WEB_URL.matcher(article).matches() ?
                    UrlUtil.getTitleFromUrl(article) :
                    article;

            openArticleByTitle(
                    articleName,
                    mWikiDataProvider.getWikiTitle(),
                    mWikiDataProvider.getWikiDomain());
        }

        @Override
        public void onScrollIgnore(boolean isIgnoringScroll) {

        }

        @Override
        public void onMenuRefresh() {
        }

        @Override
        public void openCategory(String category) {
        }

        private void openArticleByTitle(String title, String wikiName, String wikiUrl) {
            // Underscores become spaces for display, so Main_Page shows as Main Page, while the
            // raw title is passed as well.
            String prettyTitle = title.replace("_", " ");
            Intent intent = IntentActions.getArticleIntent(
                    getActivity(),
                    title,
                    wikiName,
                    wikiUrl,
                    prettyTitle
            );

            startActivity(intent);

            TrackerUtil.articleViewed(wikiUrl, prettyTitle, "MapFragment", "map");
        }
    };

    @Override
    public void onDestroyView() {
        if (mPontoProtocol != null) {
            // Drops the callback from the bridge before the view is torn down.
            mPontoProtocol.removeCallback();
        }
        super.onDestroyView();
    }

    public void setMapUrl(String mapUrl) {
        // Needs an attached host to get the language code. Appends the embedded flag and then the
        // language parameter, so a language of en adds &uselang=en after the flag.
        StringBuilder sb = new StringBuilder(mapUrl)
                .append(URL_PARAM_EMBEDDED)
                .append(URL_PARAM_LANG)
                .append(mWikiDataProvider.getLanguageCode());

        loadUrl(sb.toString());
    }
}
