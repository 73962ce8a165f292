/*
 * Reads and writes two cached JSON texts through CacheUtil's shared strings. The one-key store is
 * one object keyed by device id, each value holding phone, flag and key, and the whole object is
 * rewritten on every save. The last-phone store is a single phone-and-flag object, replaced on
 * each save. Readers turn the stored object into a string map.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.SdkConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Phone numbers kept in the shared cache as JSON text, which GameSdk syncs with the account
 * server: the one-key phone per device id under save_one_key_phone, and the last phone under
 * save_phone.
 */
public class AccountStorage {

    /**
     * The one-key phone saved for this device: "phone", "flag" and "key"; empty if none.
     */
    public static Map<String, String> findOneKeyPhone(Context context, String deviceId) {
        // String.valueOf turns a null id into "null", the same key saveOneKeyPhone uses, so a null
        // id finds the entry saved under a null id.
        return toMap(read(context, SdkConstants.SAVE_ONE_KEY_PHONE).optJSONObject(String.valueOf(deviceId)));
    }

    public static void saveOneKeyPhone(Context context, String deviceId, String phone, String flag, String key) {
        JSONObject all = read(context, SdkConstants.SAVE_ONE_KEY_PHONE);
        try {
            // Reads, changes and writes back, so the entries of other devices are kept and only
            // this device's is replaced.
            all.put(String.valueOf(deviceId), entry(phone, flag).put("key", key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CacheUtil.putShareString(context, SdkConstants.SAVE_ONE_KEY_PHONE, all.toString());
    }

    /**
     * The last saved phone: "phone" and "flag"; empty if none.
     */
    public static Map<String, String> getPhoneInfo(Context context) {
        return toMap(read(context, SdkConstants.SAVE_PHONE));
    }

    public static void savePhone(Context context, String phone, String flag) {
        CacheUtil.putShareString(context, SdkConstants.SAVE_PHONE, entry(phone, flag).toString());
    }

    private static JSONObject entry(String phone, String flag) {
        JSONObject entry = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null phone leaves no "phone" entry.
            entry.put("phone", phone).put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entry;
    }

    private static JSONObject read(Context context, String cacheKey) {
        try {
            // Text that is not a JSON object, an empty string included, is treated as nothing
            // saved.
            return new JSONObject(CacheUtil.getShareString(context, cacheKey));
        } catch (JSONException e) {
            // nothing saved yet
            return new JSONObject();
        }
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<String, String>();
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String name = keys.next();
                map.put(name, object.optString(name));
            }
        }
        return map;
    }
}
