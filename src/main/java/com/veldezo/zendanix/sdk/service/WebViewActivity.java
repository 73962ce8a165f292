/*
 * A titled page that fills its content area with a ProgressWebView, copies each loaded page's
 * title into the page title, and makes the back key step back through the web history.
 */
package com.veldezo.zendanix.sdk.service;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.game.activity.view.TitledPage;

public class WebViewActivity extends TitledPage {

    public ProgressWebView webView;

    public WebViewActivity(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        webView = new ProgressWebView(context);

        LinearLayout contentView = getContentLayout();
        contentView.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        // After going back, the key is consumed unless getUrl equals the fixed URL
                        // compared here. Returning false lets the back press reach other handlers,
                        // and with no history left the key is never consumed.
                        return (!webView.getUrl().equals("http://m.portal.example/api/sdk/go"));
                    }
                }
                return false;
            }
        });

        webView.setTitleListener(new ProgressWebView.TitleListener() {
            @Override
            public void onTitleReceived(String title) {
                setTitle(title);
            }
        });
    }

}
