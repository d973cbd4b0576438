/*
 * Stand-in for FinestWebView's screen (com.thefinestartist.finestwebview), which no registry here
 * serves: a web view on the URL under the given title.
 */
package com.thefinestartist.finestwebview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FinestWebViewActivity extends AppCompatActivity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_URL = "url";
    static final String EXTRA_CLOSE_ANIMATIONS = "closeAnimations";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title stays fixed here; the library shows it only until the loaded page supplies its
        // own.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void finish() {
        super.finish();
        int[] animations = getIntent().getIntArrayExtra(EXTRA_CLOSE_ANIMATIONS);
        overridePendingTransition(animations[0], animations[1]);
    }
}
