/*
 * Picks the single child page for a float-centre code during construction. "user" wraps an
 * AccountSafetyView in a plain title bar. "service" adds a CustomerServiceView whose back button
 * closes the box. A code listed in WEB_PAGES loads that page with the user params in the query.
 * The host forwards activity results to setCorrelationAccount and refresh, and lifecycle events to
 * resume and pause; each of these does nothing when the code chose another page. An unknown code
 * leaves the frame empty.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.veldezo.zendanix.sdk.game.PageNames;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

/**
 * The page behind one float-centre icon: "user" the account pages, "service" customer service,
 * the others their web page with the user's params.
 */
public class FloatBoxDetailView extends FrameLayout {

    /**
     * code, title, page.
     */
    private static final String[][] WEB_PAGES = {
            {"gift", "礼包", SdkConstants.GIFT_HTML_URL},
            {"msgs", "消息", SdkConstants.NEWS_HTML_URL},
            {"forum", "论坛", SdkConstants.UrlHolder.GO_URL},
            {"welfare", "福利", SdkConstants.WELFARE_HTML_URL},
            {"articles", "资讯", SdkConstants.INFORMATION_HTML_URL}};

    /**
     * Set only for "user" and null otherwise, which is why the methods that use it check for null.
     */
    private AccountSafetyView accountView;
    /**
     * Set only for a code listed in WEB_PAGES.
     */
    private InsideWebView webPage;
    private FinishListener finishListener;

    public FloatBoxDetailView(Context context, String code) {
        super(context);
        if ("user".equals(code)) {
            TitleBarLayout page = new TitleBarLayout(context, "用户中心");
            accountView = new AccountSafetyView(context);
            page.getContentLayout().addView(accountView);
            addView(page);
        } else if ("service".equals(code)) {
            addView(new CustomerServiceView(context, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishListener.onFinish();
                }
            }));
        }
        // Runs for every code, but "user" and "service" match no entry, so at most one child is
        // ever added.
        for (String[] page : WEB_PAGES) {
            if (page[0].equals(code)) {
                HashMap<String, String> map = BasePageView.userParams(context);
                if ("forum".equals(code)) {
                    // The go page forwards to the game's forum.
                    map.put(SdkConstants.ParamKeys.FORWARD, PageNames.gameForum);
                }
                // The URL is the entry's page, then "?", then the encoded params. showBackText
                // false hides the back text, and the entry's second field becomes the title.
                webPage = new InsideWebView(context, page[2] + "?" + StringUtil.encodeParams(map),
                        false, page[1]);
                addView(webPage);
            }
        }
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * The account linked on the correlation_account page (result 1211).
     */
    public void setCorrelationAccount(String account) {
        if (accountView != null) {
            accountView.setCorrelationAccount(account);
        }
    }

    /**
     * After real name (1) or phone (0) changed: the account rows are rebuilt.
     */
    public void refresh(int type) {
        if (accountView != null) {
            accountView.refresh();
        }
    }

    public void resume() {
        if (webPage != null) {
            // Passes the host's lifecycle on to the WebView so that its page pauses and resumes
            // with the activity.
            webPage.webView.onResume();
        }
    }

    public void pause() {
        if (webPage != null) {
            webPage.webView.onPause();
        }
    }
}
