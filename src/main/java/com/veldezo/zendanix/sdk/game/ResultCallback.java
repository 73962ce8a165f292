/*
 * Reports success, or failure with an integer error code and message.
 */
package com.veldezo.zendanix.sdk.game;

public interface ResultCallback {
    void onSuccess();

    void onFailure(int errorCode, String msg);
}
