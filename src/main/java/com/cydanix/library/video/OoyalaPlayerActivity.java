/*
 * Loads Ooyala's web player for the intent's embed code in a WebView. The ViewFlipper switches to
 * the player once the page finishes loading.
 */
package com.cydanix.library.video;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.cydanix.library.R;

/**
 * The in-app player: Ooyala's web player for the embed code, with a placeholder in front until
 * the player page has loaded.
 */
public class OoyalaPlayerActivity extends AppCompatActivity {

    public static final String KEY_EMBED_CODE = "embedCode";

    private static final String PLAYER_URL = "https://player.ooyala.com/iframe.html?ec=";
    /**
     * ViewFlipper shows child 0 first, so the other child stays in front until this index is
     * selected.
     */
    private static final int VIEW_PLAYER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ooyala_player);

        final ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipper);
        WebView player = (WebView) findViewById(R.id.player);
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // If this fires more than once, selecting the same child again changes nothing.
                flipper.setDisplayedChild(VIEW_PLAYER);
            }
        });
        // The embed code goes in as the value of the ec query parameter.
        player.loadUrl(PLAYER_URL + getIntent().getStringExtra(KEY_EMBED_CODE));
    }
}
