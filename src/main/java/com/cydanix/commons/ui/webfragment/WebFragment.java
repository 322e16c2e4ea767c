/*
 * Shows a full-screen web page whose URL, title and a title-update flag arrive as arguments built
 * by newInstance. On first creation it loads the URL and sets the given title on the activity.
 * After recreation it restores the WebView history and the saved title instead. When the flag is
 * set, the activity title follows the title of each finished page.
 */
package com.cydanix.commons.ui.webfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * It contains simple full screen webview page. It gets url as parameter.
 */
public class WebFragment extends BaseWebFragment {

    public static final String TAG = WebFragment.class.getSimpleName();

    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";
    public static final String ARG_LOAD_PAGE_TITLE = "page_title";

    Activity activity;
    String title;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the WebView callback can update the title.
        activity = getActivity();
    }

    public static WebFragment newInstance(String url, String title, boolean updateTitle) {
        WebFragment pageFragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_LOAD_PAGE_TITLE, updateTitle);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = getArguments();
        // A null state means first creation; otherwise the WebView state saved in
        // onSaveInstanceState is restored instead of loading the URL again.
        if (savedInstanceState == null) {
            final String url = args.getString(ARG_URL);
            title = args.getString(ARG_TITLE);
            loadUrl(url);
        } else {
            title = savedInstanceState.getString(ARG_TITLE);
            webView.restoreState(savedInstanceState);
        }
        activity.setTitle(title);

        // Read from the arguments every time, so the setting also holds after recreation.
        final boolean shouldUpdateTitle = args.getBoolean(ARG_LOAD_PAGE_TITLE, false);
        if (shouldUpdateTitle) {
            // A WebView holds one WebViewClient, so this one takes the place of the client set in
            // BaseWebFragment.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String webViewUrl) {
                    //get title from webview
                    title = view.getTitle();
                    activity.setTitle(title);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The title is saved so that a restored fragment shows the last page title rather than the
        // title from the arguments.
        webView.saveState(outState);
        outState.putString(ARG_URL, getUrl());
        outState.putString(ARG_TITLE, title);
    }


}
