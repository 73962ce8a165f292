/*
 * Sends one INIT event to the statistics SDK, with the message as content and the outcome mapped
 * to SUCCESS or FAIL. getInstance makes one shared reporter and ignores its context argument.
 */
package com.veldezo.zendanix.sdk.app.core;

import android.content.Context;

import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;
import mobi.zendanix.tj.util.TjConstants;

/**
 * Reports the result of the SDK's initialisation to the statistics SDK.
 */
public class InitReporter {

    private static InitReporter instance;

    public static synchronized InitReporter getInstance(Context context) {
        if (instance == null) {
            instance = new InitReporter();
        }
        return instance;
    }

    /**
     * @param result 1 for success, 0 for failure
     */
    public void report(Context context, String message, int result) {
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setEventKey(TjConstants.KEY.INIT);
        info.getExtInfo().setKey(TjConstants.EXT_KEY.INIT_RESULT);
        // Only 1 counts as success; 0, 2 or any other value is reported as FAIL.
        info.getExtInfo().setTyResult(result == 1 ? TjConstants.TY_CODE.SUCCESS : TjConstants.TY_CODE.FAIL);
        info.getExtInfo().setContent(message);
        ZendaNixTjSdk.tjEvent(context, info);
    }
}
