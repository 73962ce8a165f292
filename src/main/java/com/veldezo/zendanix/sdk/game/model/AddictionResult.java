/*
 * Holds the reply code and one flag; preventAddiction stays false when the reply has no data
 * object or the parser never sets it.
 */
package com.veldezo.zendanix.sdk.game.model;

/**
 * The get_prevent_addiction reply.
 */
public class AddictionResult {

    private String code;
    private boolean preventAddiction;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isPreventAddiction() {
        return preventAddiction;
    }

    public void setPreventAddiction(boolean preventAddiction) {
        this.preventAddiction = preventAddiction;
    }
}
