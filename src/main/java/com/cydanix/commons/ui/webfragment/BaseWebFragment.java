/*
 * Hosts a WebView with JavaScript, DOM storage and zoom turned on, and switches a ViewAnimator
 * between the page and a no-network view. loadUrl and the WebViewClient check connectivity before
 * each load, and tapping the no-network view reloads the last known URL once the device is online.
 * Links for which IntentUtils returns an intent are opened through that intent instead. A progress
 * bar follows load progress and is hidden shortly after the load completes.
 */
package com.cydanix.commons.ui.webfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import com.cydanix.commons.R;
import com.cydanix.commons.utils.IntentUtils;
import com.cydanix.commons.utils.NetworkUtils;

public abstract class BaseWebFragment extends Fragment {

    /**
     * Child indexes in the ViewAnimator of the inflated layout.
     */
    private static final int VIEW_CONTENT = 0;
    private static final int VIEW_NETWORK_ERROR = 1;

    private static final int VIEW_HIDE_DELAY_MS = 350;
    private static final int FULLY_LOADED_PROGRESS = 100;

    protected WebView webView;
    ViewAnimator viewAnimator;
    ProgressBar progressBar;
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        webView = (WebView) view.findViewById(R.id.webview);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Tapping does nothing while offline, so the error view stays on screen.
        view.findViewById(R.id.no_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //only loading url when View Animator is displaying 'no network' page.
                if (isConnected()) {
                    loadUrl(getUrl());
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initWebView();
        setWebSettings(webView.getSettings());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point canGoBack, goBack and getUrl check for null.
        webView = null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page that starts updates the remembered URL, which the retry tap reloads.
                BaseWebFragment.this.url = url;
                // A page that starts while offline shows the error view instead of the content.
                final int nextChild = isConnected() ? VIEW_CONTENT : VIEW_NETWORK_ERROR;
                viewAnimator.setDisplayedChild(nextChild);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Intent wikiIntent = IntentUtils.getWikiIntent(getContext(), url, true);
                // A non-null intent means the link is handed to another screen and the WebView
                // does not load it.
                if (wikiIntent != null) {
                    startActivity(wikiIntent);
                    return true;
                }
                if (!isConnected()) {
                    viewAnimator.setDisplayedChild(VIEW_NETWORK_ERROR);
                    return true;
                }
                // Returning false lets the WebView load the URL itself.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress < FULLY_LOADED_PROGRESS) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    // Progress is checked again after 350 ms, so if a new load has pulled progress
                    // back below 100 the bar stays visible.
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar.getProgress() >= FULLY_LOADED_PROGRESS) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }, VIEW_HIDE_DELAY_MS);
                }
            }
        });
        // Page scripts can reach this object as the global MobileTracking.
        webView.addJavascriptInterface(new WebTrackingInterface(), "MobileTracking");
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public String getUrl() {
        // Prefers the WebView's current URL; if the view is gone or has no URL yet, returns the
        // one last stored by loadUrl or onPageStarted.
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            return webView.getUrl();
        }
        return url;
    }

    public void loadUrl(String url) {
        // Stored before the connectivity check so the retry tap can reload it later.
        this.url = url;
        //do not load when there is connection problem
        if (isConnected()) {
            webView.loadUrl(url);
        } else {
            viewAnimator.setDisplayedChild(VIEW_NETWORK_ERROR);
        }
    }

    final boolean isConnected() {
        // Returns false when the fragment is detached from its activity, so being offline and
        // being detached are treated alike.
        return getActivity() != null && NetworkUtils.isNetworkConnected(getActivity());
    }
}
