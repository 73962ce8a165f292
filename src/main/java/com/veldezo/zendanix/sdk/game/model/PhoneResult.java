/*
 * Adds the phone number to what ApiResponse carries; it stays null until a parser sets it.
 */
package com.veldezo.zendanix.sdk.game.model;

import com.veldezo.zendanix.sdk.game.ApiResponse;

/**
 * A reply carrying the device's phone number (one-key login and the carrier gateway).
 */
public class PhoneResult extends ApiResponse {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
