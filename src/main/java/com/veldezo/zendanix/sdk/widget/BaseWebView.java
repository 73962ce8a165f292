/*
 * A WebView with JavaScript and DOM storage enabled, plus one loader that chooses a GET or a POST
 * from its arguments.
 */
package com.veldezo.zendanix.sdk.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView of the SDK's web pages, with JavaScript on.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * Loads url, or POSTs postData to it when postData is not null.
     */
    public void loadPage(String url, String postData) {
        if (postData == null) {
            loadUrl(url);
        } else {
            // The body is sent as given, so callers pass text that is already form-encoded, such
            // as StringUtil output.
            postUrl(url, postData.getBytes());
        }
    }
}
