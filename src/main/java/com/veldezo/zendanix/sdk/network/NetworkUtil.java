/*
 * Sends one JSON POST with thirty-second timeouts and returns the body through
 * HttpUtil.readResponse, which also unwraps gzip.
 */
package com.veldezo.zendanix.sdk.network;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking POST of a JSON body, for callers already on a background thread.
 */
public class NetworkUtil {

    /**
     * Returns the reply body, or null unless the status is 200.
     */
    public static String post(Context context, String url, String json) throws IOException {
        // Encoded first because the fixed length must count bytes, not chars: "中" is one char but
        // three UTF-8 bytes.
        byte[] entry = json.getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(1000 * 30);
        conn.setReadTimeout(1000 * 30);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
        conn.setRequestProperty("User-Agent", "Android ZendanixSDK");
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        conn.setDoOutput(true);
        // Streams the body without buffering it; writing more or fewer bytes than this makes the
        // request fail.
        conn.setFixedLengthStreamingMode(entry.length);
        OutputStream out = conn.getOutputStream();
        out.write(entry);
        out.close();
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? HttpUtil.readResponse(conn) : null;
    }
}
