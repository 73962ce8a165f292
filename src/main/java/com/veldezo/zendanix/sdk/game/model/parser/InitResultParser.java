/*
 * Maps the init reply onto InitResult: first the top-level code, then twenty-one fields of the
 * data object, each key copied by name into its setter. It returns a result even for malformed
 * JSON, so callers check the code rather than expect an exception.
 */
package com.veldezo.zendanix.sdk.game.model.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.model.InitResult;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the sdk_init reply into an InitResult.
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class InitResultParser implements ResponseParser<InitResult> {

    @Override
    public InitResult parse(String response) {
        InitResult result = new InitResult();
        try {
            // Only this constructor throws JSONException, so a malformed reply leaves every field
            // null, code included.
            JSONObject o = new JSONObject(response);
            result.setCode(o.optString("code"));
            JSONObject data = o.optJSONObject("data");
            // Without a data object only code is set. With one, optString gives an empty string
            // for each missing key, so an absent flag reads as "" rather than null.
            if (data != null) {
                result.setSurface(data.optString("surface"));
                result.setSubject(data.optString("subject"));
                result.setDeviceCode(data.optString("device_code"));
                result.setGameName(data.optString("game_name"));
                result.setGameCode(data.optString("game_code"));
                result.setServicePhone(data.optString("service_phone"));
                result.setServiceQq(data.optString("service_qq"));
                result.setServiceWebsite(data.optString("service_website"));
                result.setServiceHotline(data.optString("service_hotline"));
                result.setPhoneFetchMode(data.optString("phone_fetch_mode"));
                result.setRealNameMode(data.optString("real_name_mode"));
                result.setPhoneAuthFlag(data.optString("phone_auth_flag"));
                result.setAuthorizationFlag(data.optString("authorization_flag"));
                result.setVerifyFlag(data.optString("verify_flag"));
                result.setShowUser(data.optString("show_user"));
                result.setShowGift(data.optString("show_gift"));
                result.setShowMsgs(data.optString("show_msgs"));
                result.setShowService(data.optString("show_service"));
                result.setShowForum(data.optString("show_forum"));
                result.setShowWelfare(data.optString("show_welfare"));
                // To carry a new init value, add a field and setter to InitResult and a line here
                // reading its key.
                result.setShowArticles(data.optString("show_articles"));
            }
        } catch (JSONException e) {
            DebugLog.d(e.toString());
        }
        return result;
    }
}
