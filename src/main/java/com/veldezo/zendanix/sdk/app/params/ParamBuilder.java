/*
 * Builds the order string in one pass: it takes a fresh common map from GameSdk.buildCommonParams,
 * adds seven order fields under fixed keys, and returns what StringUtil.sign makes of the whole
 * map. Nothing is kept between calls.
 */
package com.veldezo.zendanix.sdk.app.params;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

/**
 * Builds the signed parameters of a new pay order.
 */
public final class ParamBuilder {

    private ParamBuilder() {
    }

    public static String build(Context context, String coreUser, String payWay, String paySign, String voucherId,
                               String amount, String cpOrderId, String serverId) {
        // HashMap.put replaces an existing value, so if the common map already holds one of the
        // keys below, the order argument wins.
        HashMap<String, String> params = GameSdk.buildCommonParams(context);
        params.put("core_user", coreUser);
        params.put("pay_way", payWay);
        params.put("pay_sign", paySign);
        params.put("voucher_id", voucherId);
        params.put("amount", amount);
        params.put("cp_order_id", cpOrderId);
        params.put("server_id", serverId);
        // The common fields and the order fields are signed together as one map.
        return StringUtil.sign(params);
    }
}
