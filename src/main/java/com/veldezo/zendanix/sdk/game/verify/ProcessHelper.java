/*
 * Builds an intent for OtherActivity that carries the real-name type, and starts it from the
 * context given to create; nothing is shown until show is called.
 */
package com.veldezo.zendanix.sdk.game.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.game.activity.OtherActivity;

/**
 * The real-name prompt: opens the real-name page for a user who has not given one.
 */
public final class ProcessHelper {

    private final Context context;

    private ProcessHelper(Context context) {
        this.context = context;
    }

    public static ProcessHelper create(Context context) {
        return new ProcessHelper(context);
    }

    public void show() {
        Intent intent = new Intent(context, OtherActivity.class);
        intent.putExtra(OtherActivity.TYPE, OtherActivity.REAL_NAME_TYPE);
        // A context that is not an Activity has no task to start into, so a new task is requested.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
