/*
 * Adds the created order's id, filled in by PayOrderRequest, to what ApiResponse holds.
 */
package com.veldezo.zendanix.sdk.game.payment.model;

import com.veldezo.zendanix.sdk.game.ApiResponse;

/**
 * The get_order_id reply: the order created.
 */
public class PayOrderResponse extends ApiResponse {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
