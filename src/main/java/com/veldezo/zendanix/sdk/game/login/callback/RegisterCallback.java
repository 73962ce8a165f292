package com.veldezo.zendanix.sdk.game.login.callback;

/**
 * Told how a registration ended. A registered account is logged in, so onSuccess gets the user.
 */
public interface RegisterCallback extends LoginCallback {
}
