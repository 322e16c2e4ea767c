/*
 * Turns on JavaScript when constructed. After addPontoCallback, it exposes a PontoProtocol
 * wrapping the callback to page script. destroy detaches the callback from the protocol before the
 * web view is torn down.
 */
package com.cydanix.library.ponto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view whose page script reaches the app through PontoProtocol, as window.Ponto.
 */
public class PontoWebView extends WebView {
    private static final String INTERFACE_NAME = "Ponto";

    private PontoProtocol mPontoProtocol;

    @SuppressLint("SetJavaScriptEnabled")
    public PontoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Each call replaces the exposed object with a new protocol. Injected objects become visible
     * to the page from its next load.
     */
    public void addPontoCallback(PontoCallback pontoCallback) {
        mPontoProtocol = new PontoProtocol(pontoCallback);
        addJavascriptInterface(mPontoProtocol, INTERFACE_NAME);
    }

    @Override
    public void destroy() {
        if (mPontoProtocol != null) {
            mPontoProtocol.removeCallback();
        }
        super.destroy();
    }
}
