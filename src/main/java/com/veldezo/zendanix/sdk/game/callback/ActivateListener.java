/*
 * Two outcomes of init: the parsed result, or a system error as a numeric code and a message.
 */
package com.veldezo.zendanix.sdk.game.callback;

import com.veldezo.zendanix.sdk.game.model.InitResult;

/**
 * Hears the answer of sdk_init.
 */
public interface ActivateListener {

    void onActivated(InitResult result);

    void onSystemError(int code, String message);
}
