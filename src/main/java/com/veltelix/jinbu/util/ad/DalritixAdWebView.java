/*
 * Screen that shows an ad's page in a WebView with JavaScript on. It takes the address from the
 * "url" intent extra and falls back to a fixed home page when that extra is missing. Links keep
 * loading inside the same WebView, and the action bar is shown each time a page finishes.
 */
package com.veltelix.jinbu.util.ad;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.R;

public class DalritixAdWebView extends BaseActivity {

    private String mURL = null;

    /* Binding */
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dalritix_ad_webview);

        // Null when the launching intent has no "url" string extra, which selects the fallback
        // address below.
        mURL = getIntent().getStringExtra("url");

        // Must run before mWebView is used, and only after setContentView, because the view is
        // found by id in that layout.
        setLayout();

        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript

        if (mURL != null) {
            mWebView.loadUrl(mURL);
        } else {
            mWebView.loadUrl("http://www.home.example");
        }

        mWebView.setWebViewClient(new WebViewClientClass());
    }

    private void setLayout() {
        mWebView = (WebView) findViewById(R.id.common_webview);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private class WebViewClientClass extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every clicked link itself instead of handing
            // it to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
        }
    }
}
