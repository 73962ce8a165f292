/*
 * A service stub whose onBind returns null, so a client that binds to it gets no interface back.
 */
package com.veldezo.zendanix.sdk.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's download service. Exit and force quit stop it; nothing in the SDK starts it.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
