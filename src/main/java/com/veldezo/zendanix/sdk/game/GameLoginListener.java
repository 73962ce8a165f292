package com.veldezo.zendanix.sdk.game;

/**
 * The game's listener for a login started through {@link GameSdk#startLogin}: the login screen
 * hands it on to the result of the login.
 */
public interface GameLoginListener extends StatusCallback {
}
