package com.veldezo.zendanix.sdk.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.veldezo.zendanix.sdk.game.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at the "url" extra (e.g. the companion app's apk) into the app's files
 * directory, under the URL's last path segment, and stops itself when done. stopService (exit,
 * force quit) ends a download under way; its partial file is deleted.
 */
public class DownloadService extends Service {

    private volatile boolean stopped;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(getFilesDir(), name == null ? "download" : name);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while (!stopped && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            if (stopped) {
                file.delete();
            }
        } catch (Exception e) {
            DebugLog.e(e);
            file.delete();
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }
}
