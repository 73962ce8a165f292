/*
 * Listener for a payment's two outcomes: completed or cancelled.
 */
package com.veldezo.zendanix.sdk.game;

public interface PayCallback {
    void onPayCompleted();
    void onPayCancelled();
}
