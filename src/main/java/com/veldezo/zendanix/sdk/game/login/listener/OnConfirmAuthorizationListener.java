/*
 * A single callback that receives the logged-in user; LoginManager.LoginCallback calls it before
 * any follow-up dialog.
 */
package com.veldezo.zendanix.sdk.game.login.listener;

import com.veldezo.zendanix.sdk.game.LoginResponse;

/**
 * Told when a login made from the login screen has succeeded, so the screen can close.
 */
public interface OnConfirmAuthorizationListener {

    void onComplete(LoginResponse userInfo);
}
