/*
 * Carries one order's goods name, amount, game order id and server id, all fixed at construction
 * and read through getters by the pay pages and the order request.
 */
package com.veldezo.zendanix.sdk.game.payment;

import java.io.Serializable;

/**
 * The order the game asked to pay, handed to the pay pages in an Intent extra.
 */
public class PayInfo implements Serializable {

    private String goodsName;
    /**
     * In yuan. It is sent as the amount of check_payways, voucher_init, get_order_id and
     * bank_info.
     */
    private int amount;
    /**
     * The game's own order id, sent as cp_order_id.
     */
    private String cpOrderId;
    private String serverId;

    public PayInfo(String goodsName, int amount, String cpOrderId, String serverId) {
        this.goodsName = goodsName;
        this.amount = amount;
        this.cpOrderId = cpOrderId;
        this.serverId = serverId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getAmount() {
        return amount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getServerId() {
        return serverId;
    }
}
