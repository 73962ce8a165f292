/*
 * Logs a throwable at error level under one tag, with its stack trace attached.
 */
package mobi.zendanix.sdk.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "ZendaNixSDK";

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
