package com.veldezo.zendanix.sdk.game.payment.model;

/**
 * The get_order_id reply: the order created.
 */
public class PayOrderResponse {

    private String code;
    private String message;
    private String orderInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
