/*
 * Builds its content view in code: a WebViewActivity view titled from the intent, with the
 * message's HTML loaded as data.
 */
package com.veldezo.zendanix.sdk.service;

import android.app.Activity;
import android.os.Bundle;

/**
 * The page NotificationService's ACTION_SHOW opens for a tapped message: hosts WebViewActivity (a
 * View) with the message's title ("tittle") and text ("msg").
 */
public class MessagePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewActivity page = new WebViewActivity(this);
        page.setTitle(getIntent().getStringExtra("tittle"));
        // With a null base URL, relative links in the HTML have no page to resolve against.
        page.webView.loadDataWithBaseURL(null, getIntent().getStringExtra("msg"), "text/html", "UTF-8", null);
        setContentView(page);
    }
}
