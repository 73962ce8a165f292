/*
 * Checks one reply and passes its data object on as compact JSON text for the caller to parse, or
 * gives null when the reply has no usable data.
 */
package com.veldezo.zendanix.sdk.game.model.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands on the "data" object of a reply as JSON text (get_user_mem: save_user_list, save_phone,
 * save_one_key_phone, suspicious_identity). A code other than "0", no data or malformed JSON gives
 * null, which the request reports as a failure.
 */
public class StringResultParser implements ResponseParser<String> {

    @Override
    public String parse(String response) {
        try {
            JSONObject o = new JSONObject(response);
            JSONObject data = o.optJSONObject("data");
            // Both conditions must hold. optString turns a numeric code into text, so
            // {"code":0,"data":{"a":1}} also passes and gives {"a":1}. {"code":"1","data":{...}}
            // gives null, and so does {"code":"0"} with no data or with a data value that is not
            // an object.
            if ("0".equals(o.optString("code")) && data != null) {
                return data.toString();
            }
        } catch (JSONException e) {
            DebugLog.d(e.toString());
        }
        return null;
    }
}
