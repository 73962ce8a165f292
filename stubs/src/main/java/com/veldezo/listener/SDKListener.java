// Stand-in for the game framework's SDK callback (com.veldezo.listener), returned by
// SDKInitInfo.getSdkListener(): the SDK reports init, login, logout, pay and exit results to the game.
package com.veldezo.listener;

import com.veldezo.entity.CallbackInfo;

public interface SDKListener {

    void onInit(int code);

    void onLogin(CallbackInfo callbackInfo, int code);

    void onLogout(int code);

    void onPay(int code);

    void onExit(int code);
}
