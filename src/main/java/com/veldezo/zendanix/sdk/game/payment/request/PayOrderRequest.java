/*
 * Parses one get_order_id reply per call into a new PayOrderResponse, taking order_id from the
 * data object that RealNameRequest.read returns.
 */
package com.veldezo.zendanix.sdk.game.payment.request;

import com.veldezo.zendanix.sdk.game.RealNameRequest;
import com.veldezo.zendanix.sdk.game.payment.model.PayOrderResponse;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Turns the get_order_id reply into a PayOrderResponse (data.order_id: the order created).
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class PayOrderRequest implements ResponseParser<PayOrderResponse> {

    @Override
    public PayOrderResponse parse(String response) {
        PayOrderResponse result = new PayOrderResponse();
        JSONObject data = RealNameRequest.read(response, result);
        // With no data object the order id stays null. A data object without order_id gives "",
        // because optString returns an empty string for a missing key.
        if (data != null) {
            result.setOrderId(data.optString("order_id"));
        }
        return result;
    }
}
