/*
 * Static entry point that forwards statistics calls to one shared ZendaNixTjSdkImpl. initTj and
 * tjEvent first reject a null Context or a null event and log a debug message, and tjEvent also
 * rejects an empty event key; create, onResume and onPause pass their arguments through unchecked.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.text.TextUtils;

import mobi.zendanix.tj.util.DebugLog;
import mobi.zendanix.tj.util.LogFileManager;
import mobi.zendanix.tj.util.PrefsHelper;
import mobi.zendanix.tj.util.StringCacheUtil;
import mobi.zendanix.tj.util.UniqueIdProvider;

/**
 * zendanix statistic sdk.
 */
public class ZendaNixTjSdk {

    /**
     * Created once when the class loads and shared by every static method.
     */
    private static final ZendaNixTjSdkImpl sdkImpl = new ZendaNixTjSdkImpl();

    /**
     * set the sdk debug
     *
     * @param isDebug true or false
     */
    public static void setDebug(boolean isDebug) {
        DebugLog.enabled = isDebug;
    }

    public static void create(Context context, ZendaNixTjEventInfo info){
        sdkImpl.create(context, info);
    }

    public static void initTj(Context context, ZendaNixTjEventInfo info) {
        if (context == null || info == null) {
            DebugLog.logDebug("error:init(), the  Context or ZendaNixTjEventInfo is null");
            return;
        }
        sdkImpl.initTj(context, info);
    }

    public static void tjEvent(Context context, ZendaNixTjEventInfo info) {
        if (context == null || info == null) {
            DebugLog.logDebug("error:tjEvent(), the  Context or ZendaNixTjEventInfo is null");
            return;
        }

        String eventKey = info.getEventKey();
        if (TextUtils.isEmpty(eventKey)) {
            DebugLog.logDebug("error:tjEvent(), the event key in ZendaNixTjEventInfo is empty");
            return;
        }
        sdkImpl.tjEvent(context, info);
    }



    public static void onResume(Context context) {
        sdkImpl.onResume(context);
    }

    public static void onPause(Context context) {
        sdkImpl.onPause(context);
    }
    /**
     * Returns at once on a null Context; otherwise clears the string cache, then writes an empty
     * value under UniqueIdProvider.uniqueIdKey both to the log file store and to the preferences.
     */
    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        StringCacheUtil.clear(context);
        LogFileManager.writeToSdCard(context, "", UniqueIdProvider.uniqueIdKey);
        PrefsHelper.getInstance(context).putString(UniqueIdProvider.uniqueIdKey, "");
    }

}
