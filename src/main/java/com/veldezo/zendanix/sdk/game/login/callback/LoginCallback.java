/*
 * A two-outcome login callback; LoginManager.send calls one of its methods for each request it
 * sends.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.game.LoginResponse;

/**
 * Told how a login ended: the logged-in user, or the failure's code and message (the server's
 * message when it refused the login).
 */
public interface LoginCallback {

    void onSuccess(LoginResponse user);

    void onFailure(int code, String message);
}
