/*
 * A pull-to-refresh layout that uses the registered web view's scroll offset to decide whether a
 * downward drag refreshes the page or scrolls it.
 */
package com.veldezo.zendanix.sdk.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a web page. Its child is a FrameLayout, so whether the page can scroll
 * up is asked of the web view set here.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    private BaseWebView webView;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public void setWebView(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean canChildScrollUp() {
        // A page scrolled away from the top keeps the gesture; until setWebView is called, the
        // layout's default child check applies.
        return webView != null ? webView.getScrollY() > 0 : super.canChildScrollUp();
    }
}
