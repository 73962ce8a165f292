package com.veldezo.zendanix.sdk.game.payment.model;

import com.veldezo.zendanix.sdk.game.ApiResponse;

/**
 * The get_order_id reply: the order created.
 */
public class PayOrderResponse extends ApiResponse {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
