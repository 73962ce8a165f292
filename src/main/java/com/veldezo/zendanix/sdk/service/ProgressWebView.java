/*
 * A WebView that shows a thin horizontal progress bar while pages load, reports page titles to a
 * listener and passes download links to ActivityHelper.openUrl. init sets up a chrome client that
 * drives the bar and the title callback. The bar is a child placed by absolute coordinates, so
 * onScrollChanged moves it with the scroll offset to keep it at the top of the visible area.
 */
package com.veldezo.zendanix.sdk.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.util.ActivityHelper;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private TitleListener titleListener;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 初始化控件
    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // 设置不使用浏览器的缓存
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 4 dip tall, placed at x 0 and y 0 in the web view's own coordinates.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 4), 0,
                0));
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
        setDownloadListener(new DownloadHandler());
        setWebViewClient(new WebViewClient());
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Children of a WebView scroll with its content, so the bar is moved to the new scroll
        // offset; for example, after scrolling down 500 px it sits at y 500, which is still the
        // visible top edge.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            ActivityHelper.openUrl(getContext(), url);
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so a later page load
            // brings it back.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            DebugLog.d("WRB TITLE=" + title);
            // titleListener must be set before a page reports a title; WebViewActivity sets it
            // right after building the view.
            titleListener.onTitleReceived(title);
        }
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public interface TitleListener {
        public void onTitleReceived(String title);
    }
}
