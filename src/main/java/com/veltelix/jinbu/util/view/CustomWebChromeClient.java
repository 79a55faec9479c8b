package com.veltelix.jinbu.util.view;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * The web view's chrome client, as the common web view constructs it: the platform's default behaviour.
 */
public class CustomWebChromeClient extends WebChromeClient {

    public CustomWebChromeClient(Activity activity) {
    }
}
