/*
 * Downloads one image on a background thread and reports it to a ResponseCallback on the UI
 * thread. The optional progress view is shown in onPreExecute and closed in onPostExecute or
 * onCancelled. doInBackground leaves an error code and message in fields when there is no URL or
 * the download throws. onPostExecute calls onSuccess for a non-null bitmap and otherwise passes
 * those fields to onFailure. The static readStream helper is not part of this flow.
 */
package com.veldezo.zendanix.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.ui.view.ProgressView;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 利用AsyncTask异步请求url中的数据
 */
public class ImageLoadTask extends
        AsyncTask<String, Integer, Bitmap> {

    private ProgressView progressView;

    private ResponseCallback<Bitmap> callback;

    /**
     * Written on the worker thread by doInBackground and read on the UI thread by onPostExecute;
     * when the download simply returns null they keep their defaults, null and 0.
     */
    private String errorMessage;
    private int errorCode;

    private Context context;

    public ImageLoadTask(Context context, ProgressView progressView,
            ResponseCallback<Bitmap> callback) {
        super();

        this.context = context;
        this.progressView = progressView;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.show();
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
    	
        // 此处进行请求
        Bitmap response = null;
        try {
            if (params.length == 0) {
                errorCode = 301;
                errorMessage = "参数错误！";
            } else {
                String url = params[0];
                DebugLog.d("url = " + url);

                // Only the first parameter is used as the URL; any further ones are ignored.
                response = HttpUtil.downloadBitmap(url);
                
                if(response == null){
                	DebugLog.warn("图片404");
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            errorCode = 302;
            errorMessage = "网络错误，网络不给力";
        }

        return response;
    }

    @Override
    protected void onPostExecute(Bitmap response) {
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
        // Copies the stream in 1 KB chunks until read returns -1, closes the input and returns all
        // bytes; an empty stream gives an empty array.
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
