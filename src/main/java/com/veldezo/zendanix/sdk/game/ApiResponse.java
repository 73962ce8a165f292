/*
 * Holds the three string fields of a server reply. RealNameRequest.read fills them, callers read
 * them back through the getters, and SmsResponse exposes status under other names.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * A plain reply. status names the check the server wants first (the service code of an image
 * code), when code is not "0".
 */
public class ApiResponse {

    /**
     * Stays null until a parser sets it. Through optString, a missing reply key gives an empty
     * string instead of null.
     */
    private String code;
    private String message;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
