/*
 * Performs a GET on a background thread, optionally over a specific Network, and converts the text
 * reply with a ResponseParser for a ResponseCallback. onPreExecute posts the progress view's show
 * through a Handler. doInBackground checks the parameters and the network state and then calls
 * fetchUrl. onPostExecute or onCancelled closes the view. fetchUrl follows an HTTP 302 by
 * reporting an event and requesting the Location address. doInBackground leaves an error code and
 * message in fields for onPostExecute to pass to onFailure.
 */
package com.veldezo.zendanix.sdk.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Network;
import android.os.AsyncTask;
import android.os.Handler;

import com.veldezo.zendanix.sdk.ui.view.ProgressView;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.util.LogUtil;
import com.veldezo.zendanix.sdk.util.NetworkUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

/**
 * 利用AsyncTask异步请求url中的数据
 */
public class NetworkRequestTask<T> extends
        AsyncTask<String, Integer, T> {

    private ProgressView progressView;
    private ResponseParser<T> parser;
    private ResponseCallback<T> callback;

    private String errorMessage;
    private int errorCode;
    /**
     * When null, fetchUrl opens the connection with URL.openConnection; otherwise the connection
     * is opened through this Network.
     */
    private Network network;

    private Context context;

    /**
     * Created when the task is constructed, so it is bound to that thread's Looper; show is posted
     * there rather than run directly.
     */
    private Handler handler = new Handler();

    /**
     * get请求
     */
    public NetworkRequestTask(Context context, ResponseParser<T> parser,
            ResponseCallback<T> callback,Network network) {
        super();

        this.context = context;

        this.parser = parser;
        this.callback = callback;
        this.network = network;
    }

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
        	handler.post(new Runnable() {
				
				@Override
				public void run() {
					progressView.show();
				}
			});
            
        }
    }

    @Override
    protected T doInBackground(String... params) {
        // 此处进行请求
        T response = null;
        if (params.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";
        } else if (NetworkUtil.getNetworkState(context) != null
                && NetworkUtil.getNetworkState(context).getNetworkType() == 0) {
            // Reached only when a network state is available and reports type 0; a null state
            // skips this check and the request is attempted.
            errorCode = 302;
            errorMessage = "网络不给力，请检查您的网络设置";
        } else {
            try {
                String url = params[0];

                DebugLog.d("url = " + url);

                String body = fetchUrl(url);
                DebugLog.d("response = " + body);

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

    /**
     * Sends the GET with 10-second connect and read timeouts and fixed headers, and on status 200
     * reads the body through HttpUtil.readResponse. On 302 it calls itself with the Location
     * header, one call per redirect hop. An IOException from any hop propagates to doInBackground.
     */
    @SuppressLint("NewApi")
	private String fetchUrl(String url) throws IOException {
		URL mUrl = new URL(url);
		// Stays empty for any status other than 200 or 302, so doInBackground then gets an empty
		// body.
		String response = "";
		
		HttpURLConnection urlConnection;

		if (network == null) {
			urlConnection = (HttpURLConnection) mUrl
					.openConnection();
		}else{
			urlConnection = (HttpURLConnection) network.openConnection(mUrl);
		}

        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);

        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("Accept","*/*");
        urlConnection.setRequestProperty("Accept-Charset", "UTF-8,*;q=0.5");
        urlConnection.setRequestProperty("Accept-Encoding",
        		"gzip,deflate");
        urlConnection.setRequestProperty("Accept-Language", "zh-CN");
        urlConnection.setRequestProperty("User-Agent", "Android ZendanixSDK");
        urlConnection.setRequestProperty("Content-Type",
        		"application/x-www-form-urlencoded");
        
        // getResponseCode sends the request; the second call in the else branch reads the code
        // already received.
        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			response = HttpUtil.readResponse(urlConnection);
		}else if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP){
    		// 302重定向时上报事件并请求新地址
    		String location = urlConnection.getHeaderField("Location");
    		
    		// The event report is wrapped on its own, so a failure there is only printed and the
    		// redirect is still followed.
    		try {
    			ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
				info.setEventKey("ty_event_get_url");
				info.getExtInfo().setTyResult("1");
				ZendaNixTjSdk.tjEvent(context, info);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		response = fetchUrl(location);
    		
    	}
		// Disconnect runs after any redirected call returns, so each hop's connection stays open
		// until the later request finishes.
		urlConnection.disconnect();
		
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
        // Reads 1 KB at a time until end of stream, closes the input and returns the collected
        // bytes.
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
