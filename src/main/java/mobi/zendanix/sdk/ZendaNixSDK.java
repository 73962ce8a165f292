/*
 * A lazily created process-wide singleton that holds the host app's AppInfo and one background
 * thread for server calls. makeRequest hands a ServerRequest to that thread. The thread posts the
 * request's params as a form through post, parses the JSON reply into a new instance of the
 * request's response class, and calls the callback on that same thread. The executor has one
 * thread, so requests run one at a time in the order they were submitted.
 */
package mobi.zendanix.sdk;

import android.content.Context;

import com.veldezo.zendanix.sdk.network.HttpUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.device.DeviceInfoCollector;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.util.Logger;

/**
 * The plugin core: the host app's info, and requests to the plugin server.
 */
public class ZendaNixSDK {

    /**
     * volatile, so the double-checked getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile ZendaNixSDK instance;

    private final Context context;

    private final AppInfo appInfo;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ZendaNixSDK(Context context) {
        // getInstance always passes the application context, so the singleton does not keep an
        // Activity alive.
        this.context = context;
        appInfo = new AppInfo(context);
    }

    public static ZendaNixSDK getInstance(Context context) {
        if (instance == null) {
            synchronized (ZendaNixSDK.class) {
                if (instance == null) {
                    instance = new ZendaNixSDK(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public boolean isNetworkAvailable() {
        return DeviceInfoCollector.isNetworkConnected(context);
    }

    /**
     * POSTs the request's params (a Map of Strings) as a form to its url on a
     * background thread, and hands the callback a new responseClass filled from the JSON reply.
     * When the request fails the response is left unfilled (not OK), or null if it cannot be made.
     */
    public void makeRequest(final ServerRequest request, final ServerCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ServerResponse response = null;
                try {
                    response = request.getResponseClass().newInstance();
                    // If post or parsing throws, the instance created above is still passed on
                    // with no code set, and ServerResponse.isOK reports false; only a failed
                    // newInstance leaves it null.
                    response.parse(new JSONObject(post(request.getUrl(), request.getParams())));
                } catch (Exception e) {
                    Logger.e(e);
                }
                // This runs on the worker thread, not the main thread, so a callback that touches
                // the UI must post back to the main thread itself.
                callback.onResponse(response);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static String post(String url, Object params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(StringUtil.encodeParams((Map<String, String>) params).getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as a failure before the
            // body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode() + " from " + url);
            }
            return HttpUtil.readResponse(conn);
        } finally {
            // The finally block runs on every path, including the throw for a bad status.
            conn.disconnect();
        }
    }
}
