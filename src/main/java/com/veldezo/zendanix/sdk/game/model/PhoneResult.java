package com.veldezo.zendanix.sdk.game.model;

/**
 * A reply carrying the device's phone number (one-key login and the carrier gateway).
 */
public class PhoneResult {

    private String code;
    private String message;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
