/*
 * Adds the coin password to what ApiResponse carries; it stays null until a parser sets it.
 */
package com.veldezo.zendanix.sdk.game.model;

import com.veldezo.zendanix.sdk.game.ApiResponse;

/**
 * The change_coin_psw reply: the new coin (pay) password on success.
 */
public class CoinPasswordResponse extends ApiResponse {

    private String coinPassword;

    public String getCoinPassword() {
        return coinPassword;
    }

    public void setCoinPassword(String coinPassword) {
        this.coinPassword = coinPassword;
    }
}
