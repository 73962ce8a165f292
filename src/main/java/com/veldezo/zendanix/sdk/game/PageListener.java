package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.game.ApiResponse2;

/**
 * Implementations must define both callbacks, since neither has a default body.
 */
public interface PageListener {
    public void onCompleted();

    public void onResult(ApiResponse2 response);
}
