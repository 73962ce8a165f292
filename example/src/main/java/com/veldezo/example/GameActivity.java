/*
 * Drives the SDK from an activity: onCreate hands ZendaNixSDKManager an init request that carries
 * this activity and the listener, and the listener's onInit is where the flow continues into
 * sdkLogin. Every callback writes its result code to standard output, and the login callback adds
 * the user id when info is present.
 */
package com.veldezo.example;

import android.app.Activity;
import android.os.Bundle;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.listener.SDKListener;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

/** The example game: inits the SDK, logs in once it is ready, and prints each callback it gets. */
public class GameActivity extends Activity {

    /**
     * Built as a field initialiser, so it exists before onCreate passes it to sdkInit.
     */
    private final SDKListener listener = new SDKListener() {
        @Override
        public void onInit(int code) {
            System.out.println("onInit(" + code + ")");
            // Only code 0 leads on to login; any other init code is printed and nothing more
            // happens.
            if (code == 0) {
                SDKLoginInfo login = new SDKLoginInfo();
                login.setActivity(GameActivity.this);
                ZendaNixSDKManager.getInstance(GameActivity.this).sdkLogin(login);
            }
        }

        @Override
        public void onLogin(CallbackInfo info, int code) {
            System.out.println("onLogin(" + code + ")" + (info != null ? " user " + info.getUserId() : ""));
        }

        @Override
        public void onLogout(int code) {
            System.out.println("onLogout(" + code + ")");
        }

        @Override
        public void onPay(int code) {
            System.out.println("onPay(" + code + ")");
        }

        @Override
        public void onExit(int code) {
            System.out.println("onExit(" + code + ")");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitInfo info = new SDKInitInfo();
        info.setContext(this);
        info.setIslandspace(true);
        info.setSdkListener(listener);
        ZendaNixSDKManager.getInstance(this).sdkInit(info);
    }
}
