/*
 * A lazily created singleton that sends one USER_ACTION event to ZendaNixTjSdk per input error.
 * The error name goes in as the event's extension key, and the two public methods differ only in
 * that name.
 */
package com.veldezo.zendanix.sdk.app.tracking;

import android.content.Context;

import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;
import mobi.zendanix.tj.util.TjConstants;

/**
 * Reports a person's mistakes in the register form to the statistics SDK.
 */
public class TrackingEventHandleManager {

    private static TrackingEventHandleManager instance;

    /**
     * synchronized, so threads racing on the first call still end up sharing one instance, and
     * every later call returns that same object.
     */
    public static synchronized TrackingEventHandleManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingEventHandleManager();
        }
        return instance;
    }

    public void onAccountInputError(Context context) {
        report(context, "account_input_error");
    }

    public void onPasswordInputError(Context context) {
        report(context, "password_input_error");
    }

    private void report(Context context, String action) {
        // A new event object is built for every report, so no event data carries over between
        // calls.
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setEventKey(TjConstants.KEY.USER_ACTION);
        info.getExtInfo().setKey(action);
        ZendaNixTjSdk.tjEvent(context, info);
    }
}
