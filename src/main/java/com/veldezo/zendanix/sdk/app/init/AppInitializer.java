/*
 * An eagerly created singleton whose init makes two static calls in a fixed order:
 * GameSdk.loadSdkData first, then ProcessHelper.watch on the application object.
 */
package com.veldezo.zendanix.sdk.app.init;

import android.app.Application;
import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.process.ProcessHelper;

/**
 * The app-level part of the SDK's initialisation: the package's data file, and the watch on the
 * SDK's own pages.
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        GameSdk.loadSdkData(context);
        // The cast works because getApplicationContext is called first, so init accepts an
        // Activity or any other Context.
        ProcessHelper.watch((Application) context.getApplicationContext());
    }
}
