/*
 * Fallback that passes the uri as a string extra to a nested activity, which builds a WebView in
 * code and loads that string.
 */
package com.belvitia.materiallauncher.ChromeTabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the uri in the app's own WebView screen.
 */
public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {

    @Override
    public void openUri(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The nested activity reads the url back under this same EXTRA_URL key.
        intent.putExtra(WebViewActivity.EXTRA_URL, uri.toString());
        activity.startActivity(intent);
    }

    public static class WebViewActivity extends Activity {
        public static final String EXTRA_URL = "extra.url";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WebView webView = new WebView(this);
            // With a plain WebViewClient set, followed links load inside this WebView instead of
            // being handed to another app.
            webView.setWebViewClient(new WebViewClient());
            setContentView(webView);
            webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        }
    }
}
