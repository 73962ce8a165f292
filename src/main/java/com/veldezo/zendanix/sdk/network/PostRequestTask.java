/*
 * Sends a form-encoded POST on a background thread and parses the reply with a ResponseParser for
 * a ResponseCallback. The progress view can come from the constructor or from setProgressView. It
 * is shown in onPreExecute and closed in onPostExecute or onCancelled. doInBackground takes the
 * URL and the request body from its first two parameters and records an error code and message in
 * fields on failure. onPostExecute turns a null result into onFailure.
 */
package com.veldezo.zendanix.sdk.network;

import android.content.Context;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.ui.view.ProgressView;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.util.LogUtil;
import com.veldezo.zendanix.sdk.util.NetworkUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 利用AsyncTask异步请求url中的数据
 */
public class PostRequestTask<T> extends
        AsyncTask<String, Integer, T> {

    private ProgressView progressView;
    private ResponseParser<T> parser;
    private ResponseCallback<T> callback;

    private String errorMessage;
    private int errorCode;

    private Context context;

    /**
     * 构造函数带加载条
     */
    public PostRequestTask(Context context, ProgressView progressView,
            ResponseParser<T> parser, ResponseCallback<T> callback) {
        super();

        this.context = context;
        this.progressView = progressView;
        this.parser = parser;
        this.callback = callback;
    }
    
    public PostRequestTask(Context context, ResponseParser<T> parser,
            ResponseCallback<T> callback) {
        super();

        this.context = context;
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
        // A task cancelled before it runs skips all work and returns null; AsyncTask then calls
        // onCancelled instead of onPostExecute.
        if (!isCancelled()) {
			if (params.length == 0) {
				errorCode = 301;
				errorMessage = "参数错误！";
			} else if (NetworkUtil.getNetworkState(context) != null
					&& NetworkUtil.getNetworkState(context).getNetworkType() == 0) {
				errorCode = 302;
				errorMessage = "网络不给力，请检查您的网络设置";
			} else {
				try {
					String url = params[0];
					// The body is taken only when exactly two parameters are given.
					String post = params.length == 2 ? params[1] : null;
					
					DebugLog.d("url = " + url + "\npost = "  + post);
					
					byte[] entry = post.getBytes();
					
					URL mUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection(); 
					// Connect and read timeouts are 30 seconds each, 1000 ms times 30.
					conn.setConnectTimeout(1000*30);   
					conn.setReadTimeout(1000*30);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Accept","*/*");
					conn.setRequestProperty("Accept-Charset", "UTF-8,*;q=0.5");
					conn.setRequestProperty("Accept-Encoding",
							"gzip,deflate");
					conn.setRequestProperty("Accept-Language", "zh-CN");
					conn.setRequestProperty("User-Agent", "Android ZendanixSDK");
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.setDoOutput(true);
					// Content-Length is the byte count of the body in the platform default
					// charset, as produced by getBytes above.
					conn.setRequestProperty("Content-Length",String.valueOf(entry.length));
					
					OutputStream outStream = conn.getOutputStream();
					outStream.write(entry);
					outStream.close();
					
					// Any status other than 200 leaves the result null and does not change the
					// error fields.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						  
						String body =  HttpUtil.readResponse(conn);
						DebugLog.d("response = " + body);

						if (!StringUtil.isEmpty(body)) {
							response = parser.parse(body);
						}
					}
					conn.disconnect();
				} catch (Exception e) {
					// URL, connection, write, read and parse failures are all reported with code
					// 302.
					LogUtil.logException(e);
					errorCode = 302;
					errorMessage = "服务器繁忙，请稍后再试";
				}
			}
		}

        return response;
    }

    @Override
    protected void onPostExecute(T response) {
        if (progressView != null) {
            progressView.close();
        }

        // A null result from any branch goes to onFailure with whatever code and message
        // doInBackground recorded.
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
}
