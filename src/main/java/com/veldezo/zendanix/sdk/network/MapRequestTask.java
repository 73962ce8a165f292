/*
 * Uploads a form of text fields and bitmaps to a URL on a background thread. It parses the text
 * reply with a ResponseParser and hands the parsed object to a ResponseCallback on the UI thread.
 * The form maps are fixed at construction. A progress view has to be attached with setProgressView
 * before execute, because onPreExecute is where it is shown. Failures are recorded in the error
 * fields during doInBackground and delivered through onFailure once onPostExecute sees a null
 * result.
 */
package com.veldezo.zendanix.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.ui.view.ProgressView;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.util.LogUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 利用AsyncTask异步请求url中的数据
 */
public class MapRequestTask<T> extends
        AsyncTask<String, Integer, T> {

    private ProgressView progressView;
    private ResponseParser<T> parser;
    private ResponseCallback<T> callback;

    private String errorMessage;
    private int errorCode;

    private Context context;

    /**
     * Text fields and images are passed unchanged to HttpUtil.uploadForm in doInBackground.
     */
    private Map<String, String> datas;
    private Map<String, Bitmap> bitmaps;

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }
    
    public MapRequestTask(Context context, ResponseParser<T> parser,
    		Map<String, String> datas, Map<String, Bitmap> bitmaps,ResponseCallback<T> callback) {
        super();
        this.context = context;
        this.parser = parser;
        this.datas = datas;
        this.callback = callback;
        this.bitmaps = bitmaps;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.show();
        }
    }

    @Override
    protected T doInBackground(String... params) {
        // 此处进行请求
        T response = null;

        try {
            if (params.length == 0) {
                errorCode = 301;
                errorMessage = "参数错误！";
            } else {
                String url = params[0];
                DebugLog.d("url = " + url);

                String content = HttpUtil.uploadForm(url, datas, bitmaps);

                // An empty reply skips parsing and leaves the result null, so the callback then
                // receives onFailure.
                if (!StringUtil.isEmpty(content)) {
                	DebugLog.d("content = " + content);
                    response = parser.parse(content);
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            errorCode = 302;
            errorMessage = "服务器繁忙，请稍后再试";
        }

        return response;
    }

    @Override
    protected void onPostExecute(T response) {
        if (progressView != null) {
            progressView.close();
        }

        if (response != null) {
            callback.onSuccess(response);
        } else {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        DebugLog.warn("onCancelled");

        if (progressView != null) {
            progressView.close();
        }
    }

    /**
     * 一次性读取所有内容
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        // Reads in 1 KB chunks until read returns -1, then closes the input before returning the
        // collected bytes.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }
}
