/*
 * Shows page load progress as a thin horizontal bar at the top-left of a JavaScript-enabled
 * WebView. The bar is a child of the WebView itself. onScrollChanged moves it with the scroll
 * offset, and ProgressChromeClient shows, fills and hides it as loading advances.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class ProgressWebView extends WebView{

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params at (0, 0) with a 3dp height, because WebView lays out its children
        // by x and y.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 3), 0, 0));

        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new WebViewClient());
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // Setting x and y to the scroll offset keeps the bar at the visible top-left instead of
        // letting it scroll away with the content.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = newX;
        params.y = newY;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(newX, newY, oldX, oldY);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so the bar reappears when
            // a new load begins.
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
