/*
 * Callback for a page flow: a completion signal plus a LoginResponse result.
 */
package com.veldezo.zendanix.sdk.game;

public interface PageListener {
    public void onCompleted();

    public void onResult(LoginResponse response);
}
