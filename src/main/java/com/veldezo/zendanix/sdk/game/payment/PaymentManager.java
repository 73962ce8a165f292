/*
 * Holds the current payment in one process-wide instance. pay() stores the order, role, server and
 * the game's callback, then starts PayActivity, which reads them back through the getters.
 * finishPay passes the outcome to the callback and drops it. The static helpers are the network
 * side: buildParams adds the session to the common params, post sends them and parses the reply,
 * createOrder sends get_order_id, and isPaid reads the order's outcome. A new pay() replaces
 * whatever an earlier one stored.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.PayCallback;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.model.UserInfo;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.parser.ReplyParser;
import com.veldezo.zendanix.sdk.util.StringUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Runs one payment: keeps the order the game asked for, opens the pay screen (PayActivity) and
 * tells the game's PayCallback how it ended. Only an order the pay server reports paid
 * (get_order_id data.status "1") completes; every other end is a cancel.
 */
public class PaymentManager {

    /**
     * Created on first use. The context passed to getInstance is not kept, so every caller gets
     * the same instance.
     */
    private static PaymentManager instance;

    private PayInfo payInfo;
    private String roleName;
    private String serverName;
    private PayCallback callback;

    public static synchronized PaymentManager getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * money is in yuan; gameGold is what it buys, shown as the goods name. rate is not used here.
     */
    public void pay(Activity activity, String serverId, String cpOrderId, int money, int rate,
            int gameGold, String roleName, String serverName, PayCallback callback) {
        // Without a login the game is told of a cancel at once, and nothing stored changes.
        if (GameSdk.getInstance(activity).getUserInfo() == null) {
            GameSdk.showToast(activity, "请先登录");
            callback.onPayCancelled();
            return;
        }
        // Replaces the callback of any earlier pay.
        this.callback = callback;
        this.roleName = roleName;
        this.serverName = serverName;
        // Example: gameGold 60 and money 6 give the goods name "60游戏币" and an amount of 6.
        payInfo = new PayInfo(gameGold + "游戏币", money, cpOrderId, serverId);
        activity.startActivity(new Intent(activity, PayActivity.class));
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Reports the end of the pay once; later calls do nothing.
     */
    public void finishPay(boolean paid) {
        // The callback is cleared before it is called, so a new pay() started from inside the
        // callback keeps its own callback.
        PayCallback cb = callback;
        callback = null;
        if (cb != null) {
            if (paid) {
                cb.onPayCompleted();
            } else {
                cb.onPayCancelled();
            }
        }
    }

    /**
     * The common params plus the user's core_user and session_id.
     */
    public static HashMap<String, String> buildParams(Context context) {
        HashMap<String, String> params = GameSdk.buildCommonParams(context);
        // Needs a logged-in user: getUserInfo() must not be null here, because the session is read
        // from it.
        UserInfo user = GameSdk.getInstance(context).getUserInfo();
        params.put("core_user", user.getCoreUser());
        params.put("session_id", user.getSessionId());
        return params;
    }

    /**
     * POSTs params to url; the reply comes back as its JSON object. A loading text shows a
     * loading dialog that Back cannot close.
     */
    public static void post(Context context, String url, HashMap<String, String> params,
            String loading, ResponseCallback<JSONObject> callback) {
        PostRequestTask<JSONObject> request = new PostRequestTask<JSONObject>(context,
                new ReplyParser(), callback);
        // A null loading text sends the request with no dialog at all.
        if (loading != null) {
            LoadingDialog dialog = LoadingDialog.create(context);
            dialog.setContent(loading);
            dialog.setRequest(request);
            dialog.setDismissible(false);
            request.setProgressView(dialog);
        }
        request.execute(url, StringUtil.encodeParams(params));
    }

    /**
     * Creates (or, for a cp_order_id already ordered, looks up) the order paid with payType.
     * voucherId and coinPassword may be empty.
     */
    public static void createOrder(Context context, PayInfo info, String payType,
            String voucherId, String coinPassword, ResponseCallback<JSONObject> callback) {
        HashMap<String, String> params = buildParams(context);
        params.put("pay_type", payType);
        params.put("amount", String.valueOf(info.getAmount()));
        params.put("cp_order_id", info.getCpOrderId());
        params.put("server_id", info.getServerId());
        // Sent even when empty, so the order request always carries both keys.
        params.put("voucher_id", voucherId);
        params.put("coin_pwd", coinPassword);
        // This uses the same post path, so "支付中..." shows while the order is created.
        post(context, SdkConstants.GET_ORDER_ID_URL, params, "支付中...", callback);
    }

    /**
     * Example: {"code":"0","data":{"status":"1"}} is paid. Code "0" with status "0", a reply
     * without data, or any other code is not paid.
     */
    public static boolean isPaid(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        return "0".equals(reply.optString("code")) && data != null
                && "1".equals(data.optString("status"));
    }
}
