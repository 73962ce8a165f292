/*
 * Two extra getter names for the inherited status field; both return exactly what getStatus
 * returns.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * The send-SMS reply. The error type (image-code flag) is the status: equal to the service code,
 * an image code must be entered first.
 */
public class SmsResponse extends ApiResponse {

    public String getErrorType() {
        return getStatus();
    }

    public String getImageCodeFlag() {
        return getStatus();
    }
}
