/*
 * Wraps HttpURLConnection for plain GET, form POST, image download and multipart upload. Every
 * request starts at open, which sets the timeouts and the shared headers. The public methods then
 * write any body, and getResponseCode sends the request and waits for the status. Only status 200
 * yields a body, read by readResponse, which the JSON poster in NetworkUtil also uses.
 */
package com.veldezo.zendanix.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Blocking HTTP helpers for the request tasks; call them off the UI thread.
 */
public class HttpUtil {

    /**
     * Separates the multipart parts; it must not occur inside any field value or image bytes, or
     * the server would split the body there.
     */
    private static final String BOUNDARY = "----ZendanixSDKFormBoundary";

    /**
     * Reads the whole body as UTF-8, unzipping it when the server answers with gzip (the tasks
     * send Accept-Encoding: gzip,deflate themselves).
     */
    public static String readResponse(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        // getContentEncoding is null when the header is absent; calling equalsIgnoreCase on the
        // constant handles that.
        if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        return new String(NetworkRequestTask.readStream(in), "UTF-8");
    }

    /**
     * GET with the same headers as the other tasks, or a form POST of post when it is not null;
     * null unless the status is 200.
     */
    public static String getText(Context context, String url, String post) throws IOException {
        // A null post picks GET; an empty string still posts, with an empty body.
        HttpURLConnection conn = open(url, post == null ? "GET" : "POST");
        if (post != null) {
            // Output must be enabled before getOutputStream, or the connection refuses to give a
            // stream.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(post.getBytes("UTF-8"));
            out.close();
        }
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? readResponse(conn) : null;
    }

    /**
     * Null unless the status is 200 and the body decodes as an image.
     */
    public static Bitmap downloadBitmap(String url) throws IOException {
        HttpURLConnection conn = open(url, "GET");
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        InputStream in = conn.getInputStream();
        try {
            // decodeStream gives null when the bytes are not an image; the stream is closed either
            // way.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * POSTs a multipart form: each text field as a part, each bitmap as a file part (PNG when it
     * has alpha, else JPEG). Returns the body, or null unless the status is 200.
     */
    public static String uploadForm(String url, Map<String, String> datas,
            Map<String, Bitmap> bitmaps) throws IOException {
        HttpURLConnection conn = open(url, "POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        if (datas != null) {
            for (Map.Entry<String, String> e : datas.entrySet()) {
                // A text field named uid with value 7 becomes --boundary, CRLF, the
                // Content-Disposition line, an empty line, 7 and CRLF.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        if (bitmaps != null) {
            for (Map.Entry<String, Bitmap> e : bitmaps.entrySet()) {
                // Alpha decides the format because JPEG has no transparency.
                boolean png = e.getValue().hasAlpha();
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + e.getKey() + "\"; filename=\"" + e.getKey() + (png ? ".png" : ".jpg")
                        + "\"\r\nContent-Type: " + (png ? "image/png" : "image/jpeg")
                        + "\r\n\r\n").getBytes("UTF-8"));
                // The quality of 90 applies to JPEG; PNG is lossless and ignores it.
                e.getValue().compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                        90, out);
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The closing delimiter adds two dashes after the boundary; without it the server cannot
        // tell where the body ends.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? readResponse(conn) : null;
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for each read.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Charset", "UTF-8,*;q=0.5");
        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
        conn.setRequestProperty("Accept-Language", "zh-CN");
        conn.setRequestProperty("User-Agent", "Android ZendanixSDK");
        return conn;
    }
}
