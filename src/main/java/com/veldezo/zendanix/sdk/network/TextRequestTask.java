/*
 * Fetches text from a URL through HttpUtil.getText on a background thread, optionally with a body
 * string, and converts it with a ResponseParser for a ResponseCallback. The progress view comes
 * from the four-argument constructor or from setProgressView. It is shown in onPreExecute and
 * closed in onPostExecute or onCancelled. doInBackground stores an error code and message in
 * fields, and onPostExecute hands them to onFailure when the parsed result is null.
 */
package com.veldezo.zendanix.sdk.network;

import android.content.Context;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.ui.view.ProgressView;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.util.LogUtil;
import com.veldezo.zendanix.sdk.util.NetworkUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 利用AsyncTask异步请求url中的数据
 */
public class TextRequestTask<T> extends AsyncTask<String, Integer, T> {

    private ProgressView progressView;
    private ResponseParser<T> parser;
    private ResponseCallback<T> callback;

    private String errorMessage;
    private int errorCode;

    private Context context;

    public TextRequestTask(Context context, ResponseParser<T> parser,
            ResponseCallback<T> callback) {
        super();

        this.context = context;

        this.parser = parser;
        this.callback = callback;
    }

    /**
     * 构造函数带加载条
     */
    public TextRequestTask(Context context, ProgressView progressView,
            ResponseParser<T> parser, ResponseCallback<T> callback) {
        super();

        this.context = context;
        this.progressView = progressView;
        this.parser = parser;
        this.callback = callback;
    }

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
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
        // An empty parameter list yields code 301 and a parameter-error message without touching
        // the network.
        if (params.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";
        } else if (NetworkUtil.getNetworkState(context) != null
                && NetworkUtil.getNetworkState(context).getNetworkType() == 0) {
            // Set only when a network state exists and its type is 0; if the state is null the
            // request still goes ahead.
            errorCode = 302;
            errorMessage = "网络不给力，请检查您的网络设置";
        } else {
            try {
                String url = params[0];
                // The second parameter is passed as the body only when exactly two are given; with
                // one parameter getText receives null.
                String post = params.length == 2 ? params[1] : null;

                DebugLog.d("url = " + url);

                String body = HttpUtil.getText(context, url, post);
                DebugLog.d("response = " + body);

                // Empty text is not parsed, so the result stays null and onFailure follows.
                if (!StringUtil.isEmpty(body)) {
                    response = parser.parse(body);
                }
            } catch (Exception e) {
                LogUtil.logException(e);
                errorCode = 302;
                errorMessage = "服务器繁忙，请稍后再试";
            }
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
        // Drains the stream in 1 KB chunks until read returns -1, closes it and returns the bytes.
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
