/*
 * Signals an operation's start and finish, and delivers its LoginResponse result.
 */
package com.veldezo.zendanix.sdk.game;

public interface StatusCallback {
    void onStart();

    void onFinish();

    void onResult(LoginResponse result);
}
