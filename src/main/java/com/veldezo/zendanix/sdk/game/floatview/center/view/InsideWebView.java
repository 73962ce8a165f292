/*
 * Puts a BaseWebView straight into contentLayout rather than the scrolling body, and loads the URL
 * once during construction.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.widget.BaseWebView;

/**
 * A web page under the title bar; links open in the page itself. showBackText keeps the "<返回" text.
 */
public class InsideWebView extends BasePageView {

    /**
     * Package-private so that FloatBoxDetailView can pass pause and resume to it.
     */
    WebView webView;

    public InsideWebView(Context context, String url, boolean showBackText, String title) {
        super(context, title, null);
        setBackTextVisible(showBackText);
        webView = new BaseWebView(context);
        // With no client set, a tapped link would be handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        contentLayout.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }
}
