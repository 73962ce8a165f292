package com.veldezo.zendanix.sdk.game.login.listener;

import com.veldezo.zendanix.sdk.game.ApiResponse2;

/**
 * Told when a login made from the login screen has succeeded, so the screen can close.
 */
public interface OnConfirmAuthorizationListener {

    void onComplete(ApiResponse2 userInfo);
}
