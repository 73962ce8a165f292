/*
 * Keeps one application-context SdkManager and offers the session actions, which clear state held
 * in the core ParamBuilder, plus a package-id lookup and user-action reporting to the statistics
 * SDK. The Context form of getInstance must run first; the no-argument form returns null until
 * then.
 */
package com.veldezo.zendanix.sdk.app.core;

import android.content.Context;

import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;
import mobi.zendanix.tj.util.DeviceInfoCollector;
import mobi.zendanix.tj.util.TjConstants;

/**
 * The SDK's session: the package id the game is shipped under, the login session and its end.
 */
public class SdkManager {

    private static SdkManager instance;

    private final Context context;

    private SdkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager(context);
        }
        return instance;
    }

    /** The manager made by the SDK's initialisation. */
    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * The package id from the application's meta-data, read anew on every call.
     */
    public int readPackageId(Context context, boolean reload) {
        // Reads the meta-data under DeviceInfoCollector.PACKAGE_ID_KEY using the passed context,
        // with 0 as the fallback value.
        return MetaDataUtil.getInt(context, DeviceInfoCollector.PACKAGE_ID_KEY, 0);
    }

    /** Ends the login session. */
    public void logout() {
        ParamBuilder.sessionId = "";
    }

    /** Ends the session and drops the reports' state. */
    public void destroy() {
        // Also clears sessionId, since release resets it; this manager's own instance stays.
        ParamBuilder.release();
    }

    /** Reports a person's answer in an SDK page to the statistics SDK. */
    public void notifyResult(int code, int type, String message) {
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setEventKey(TjConstants.KEY.USER_ACTION);
        // The action type becomes the ext key and the code becomes the result, both as decimal
        // text.
        info.getExtInfo().setKey(String.valueOf(type));
        info.getExtInfo().setTyResult(String.valueOf(code));
        info.getExtInfo().setContent(message);
        ZendaNixTjSdk.tjEvent(context, info);
    }
}
