package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.game.ApiResponse2;

public interface StatusCallback {
    void onStart();

    void onFinish();

    void onResult(ApiResponse2 result);
}
