/*
 * Plain holder filled by AuthResultParser. data stays null when the reply had no data object, and
 * is an empty string when that object lacks auth_result.
 */
package com.veldezo.zendanix.sdk.game.model;

/**
 * The carrier gateway's auth reply: resultCode 0 is success, data goes on to the verify call.
 */
public class AuthResult {

    // -1 until a reply sets it, so an unreadable reply is not taken for success.
    private int resultCode = -1;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
