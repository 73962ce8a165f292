package com.veldezo.zendanix.sdk.game.model.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.model.PhoneResult;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a phone-number reply into a PhoneResult.
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class PhoneResultParser implements ResponseParser<PhoneResult> {

    @Override
    public PhoneResult parse(String response) {
        PhoneResult result = new PhoneResult();
        try {
            JSONObject o = new JSONObject(response);
            result.setCode(o.optString("code"));
            result.setMessage(o.optString("message"));
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                result.setPhone(data.optString("phone"));
            }
        } catch (JSONException e) {
            DebugLog.log(e.toString());
        }
        return result;
    }
}
