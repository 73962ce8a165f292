/*
 * create (or initTj) queues the building of the common fields, and tjEvent queues each event.
 * Because the executor has a single thread, a create called first has finished before any later
 * event is written. If the common fields are still missing when an event runs, because create was
 * never called or it failed, tjEvent builds them itself without caller data. onResume and onPause
 * form a pair that reports coming online and going offline, the second with the seconds in
 * between.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.util.DebugLog;
import mobi.zendanix.tj.util.DeviceInfoCollector;
import mobi.zendanix.tj.util.EndpointConfig;
import mobi.zendanix.tj.util.LogFileManager;
import mobi.zendanix.tj.util.PrefsHelper;
import mobi.zendanix.tj.util.TjConstants;
import mobi.zendanix.tj.util.UniqueIdProvider;

/**
 * The engine behind ZendaNixTjSdk. Each event gets the common fields (device, unique id, game and
 * package ids, app and sdk versions), becomes one JSON line in the log, and the log goes to the
 * stats server. The work runs in order on one background thread, since the callers are UI code.
 * In the JSON every set field of the event appears under its name in snake_case (eventKey as
 * event_key), the ZendaNixTjExtInfo fields inside "ext_info"; unset (null, "" or 0) fields are left
 * out.
 */
class ZendaNixTjSdkImpl {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The common fields; touched only on the executor thread.
     */
    private JSONObject common;

    /**
     * Time of the last onResume; touched only on the caller's (main) thread.
     */
    private long resumeTime;

    /**
     * Exceptions are only logged. On a first call common stays null, so the next event retries
     * fillCommon, this time without info's fields.
     */
    void create(final Context context, final ZendaNixTjEventInfo info) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fillCommon(context, info);
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
            }
        });
    }

    /**
     * The INIT event is queued behind the common fields, so it already carries info's fields.
     */
    void initTj(Context context, ZendaNixTjEventInfo info) {
        create(context, info);
        tjEvent(context, newEvent(TjConstants.KEY.INIT));
    }

    void tjEvent(final Context context, final ZendaNixTjEventInfo info) {
        // The time is stamped here, on the caller's thread, so it is the moment of the call and
        // not when the queued task runs; a time set by the caller is kept. getExtInfo must not
        // return null here.
        if (info.getExtInfo().getEventTime() == null) {
            info.getExtInfo().setEventTime(String.valueOf(System.currentTimeMillis()));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (common == null) {
                        fillCommon(context, null);
                    }
                    // The event works on a copy made from common's text, so its own fields never
                    // land in common and leak into later events.
                    JSONObject json = new JSONObject(common.toString());
                    put(json, info);
                    // One event a line: the log is read back line by line.
                    String result = LogFileManager.recordAndUpload(context, json + "\n", true,
                            EndpointConfig.Endpoints.uploadFileUrl, null);
                    DebugLog.logDebug(info.getEventKey() + ": " + result);
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
            }
        });
    }

    void onResume(Context context) {
        resumeTime = System.currentTimeMillis();
        tjEvent(context, newEvent(TjConstants.KEY.START_ONLINE));
    }

    /**
     * Reports the seconds online since the last onResume.
     */
    void onPause(Context context) {
        ZendaNixTjEventInfo event = newEvent(TjConstants.KEY.STOP_ONLINE);
        // resumeTime stays 0 until the first onResume, so a pause before any resume carries no
        // online_time. It is not reset here, so a second pause counts from the same resume. Resume
        // at 10000 ms and pause at 17500 ms give 7500 / 1000 = 7, sent as "7". Being a string,
        // even "0" survives put.
        if (resumeTime > 0) {
            event.getExtInfo().setOnlineTime(
                    String.valueOf((System.currentTimeMillis() - resumeTime) / 1000));
        }
        tjEvent(context, event);
    }

    private static ZendaNixTjEventInfo newEvent(String key) {
        ZendaNixTjEventInfo event = new ZendaNixTjEventInfo();
        event.setEventKey(key);
        return event;
    }

    private void fillCommon(Context context, ZendaNixTjEventInfo info) throws Exception {
        String id = UniqueIdProvider.getUniqueId(context);
        // UniqueIdProvider looks for the id in the prefs and on the SD card but stores it in
        // neither, so it is kept there here.
        PrefsHelper.getInstance(context).putString(UniqueIdProvider.uniqueIdKey, id);
        LogFileManager.writeToSdCard(context, id, UniqueIdProvider.uniqueIdKey);

        PackageManager packageManager = context.getPackageManager();
        ZendaNixTjEventInfo appFields = new ZendaNixTjEventInfo();
        appFields.setDeviceCode(id);
        // Missing or unparseable meta-data gives game id 1 and package id 0. A package id of 0 is
        // then dropped by put, like any numeric zero.
        appFields.setGameId(MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1));
        appFields.setPackageId(MetaDataUtil.getInt(context, DeviceInfoCollector.PACKAGE_ID_KEY, 0));
        appFields.setSdkVersion(TjConstants.SDK_VERSION.NAME);
        appFields.setPackageName(context.getPackageName());
        appFields.setAppVersion(packageManager.getPackageInfo(context.getPackageName(), 0).versionName);
        appFields.setGameName(String.valueOf(context.getApplicationInfo().loadLabel(packageManager)));

        // Later puts overwrite earlier ones of the same name: the app fields win over device info,
        // and info, when not null, wins over both.
        JSONObject json = new JSONObject();
        // DeviceInfo's fields carry the same names as the event's.
        put(json, DeviceInfoCollector.collectDeviceInfo(context));
        put(json, appFields);
        put(json, info);
        // common is assigned only after every step has succeeded, so a failure part-way leaves the
        // previous value in place.
        common = json;
    }

    /**
     * Puts bean's set fields into json, over what json holds.
     */
    private static void put(JSONObject json, Object bean) throws Exception {
        if (bean == null) {
            return;
        }
        // Only fields declared on the bean's own class are read, not inherited ones, and static
        // fields are skipped.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(bean);
            // Each capital gets an underscore before it and the whole name is lowercased: "gameId"
            // becomes "game_id" and "packageName" becomes "package_name".
            String name = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
            if (value instanceof ZendaNixTjExtInfo) {
                // Ext fields merge into any ext_info json already holds, so an event's ext values
                // overlay the common ones instead of replacing the whole object. An ext with
                // nothing set ends up null and is left out.
                JSONObject ext = json.optJSONObject(name);
                if (ext == null) {
                    ext = new JSONObject();
                }
                put(ext, value);
                value = ext.length() > 0 ? ext : null;
            }
            // Dropped are null, "" and any number whose long value is 0, so 0.5 is dropped as
            // well. Booleans and the string "0" are kept.
            if (value != null && !"".equals(value) && !(value instanceof Number && ((Number) value).longValue() == 0)) {
                json.put(name, value);
            }
        }
    }
}
