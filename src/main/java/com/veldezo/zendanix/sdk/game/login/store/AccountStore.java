/*
 * Keeps a most-recent-first list of saved logins in the shared cache. saveAccount rewrites the
 * whole array with the given account moved to the front, getLastAccount reads the head, and read
 * turns a missing or unreadable value into an empty array.
 */
package com.veldezo.zendanix.sdk.game.login.store;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.util.CacheUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts logged in with, kept for the next login under the shared cache key
 * "save_user_list" (which GameSdk syncs through rh_center after each init): a JSON array of
 * {"login_account", "password"}, the latest first, one entry per account.
 */
public class AccountStore {

    public static void saveAccount(Context context, String account, String password) {
        JSONArray old = read(context);
        JSONArray list = new JSONArray();
        try {
            list.put(new JSONObject().put("login_account", account).put("password", password));
            // Copies old entries after the new one and drops any with the same account: with [b,
            // a] stored, saving a gives [a, b].
            for (int i = 0; i < old.length(); i++) {
                JSONObject entry = old.optJSONObject(i);
                // account must not be null, since equals is called on it for each kept entry.
                if (entry != null && !account.equals(entry.optString("login_account"))) {
                    list.put(entry);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CacheUtil.putShareString(context, SdkConstants.SAVE_USER_LIST, list.toString());
    }

    /**
     * The last account used, as {account, password}; null when none is kept.
     */
    public static String[] getLastAccount(Context context) {
        // Index 0 is the latest save; optString turns a missing key into an empty string rather
        // than null.
        JSONObject entry = read(context).optJSONObject(0);
        return entry == null ? null : new String[]{entry.optString("login_account"), entry.optString("password")};
    }

    private static JSONArray read(Context context) {
        try {
            return new JSONArray(CacheUtil.getShareString(context, SdkConstants.SAVE_USER_LIST));
        } catch (Exception e) {
            // Nothing kept yet (empty or missing value).
            return new JSONArray();
        }
    }
}
