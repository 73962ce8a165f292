/*
 * Holds only a context. getInstance returns a new object on every call, and show starts
 * OtherActivity with the phone certification type as its TYPE extra.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.game.activity.OtherActivity;

/**
 * Binds the user's phone by SMS code, where the gateway could not give the number: show() opens
 * the SDK's bind-phone page (OtherActivity "certification_phone": PhoneVerifyView sends the code,
 * BindPhoneDialog binds).
 */
public class VerifyCodeListeners {

    private Context context;

    private VerifyCodeListeners(Context context) {
        this.context = context;
    }

    public static VerifyCodeListeners getInstance(Context context) {
        // No caching: each call returns a fresh object bound to the given context.
        return new VerifyCodeListeners(context);
    }

    public void show() {
        Intent intent = new Intent(context, OtherActivity.class);
        intent.putExtra(OtherActivity.TYPE, OtherActivity.CERTIFICATION_PHONE_TYPE);
        // A non-activity context needs a new task to start the page.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
