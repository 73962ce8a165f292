/*
 * Builds a titled page whose whole content is a web view loading the recharge-record page, posted
 * with the logged-in user's params. It keeps no state and offers no actions beyond that one load.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.view.TitledPage;
import com.veldezo.zendanix.sdk.game.payment.PaymentManager;
import com.veldezo.zendanix.sdk.util.StringUtil;
import com.veldezo.zendanix.sdk.widget.BaseWebView;

/**
 * The user's recharge records: the records page (RECHARGE_RECORD_URL), POSTed the common params
 * with core_user and session_id. The title bar's back and close go to the caller's listener.
 */
public class StatementOfPaymentView extends TitledPage {

    public StatementOfPaymentView(Context context, View.OnClickListener backListener) {
        super(context, "充值记录");
        // Both the close area and the back button go to the caller's listener, so the caller
        // decides how the page is left.
        closeLayout.setOnClickListener(backListener);
        backButton.setOnClickListener(backListener);

        BaseWebView webView = new BaseWebView(context);
        contentLayout.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Needs a logged-in user, because buildParams reads the user's session.
        webView.loadPage(SdkConstants.RECHARGE_RECORD_URL,
                StringUtil.encodeParams(PaymentManager.buildParams(context)));
    }
}
