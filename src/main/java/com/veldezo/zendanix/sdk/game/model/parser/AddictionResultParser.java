/*
 * Reads the reply's code and the prevent_addiction switch from its data object, returning a result
 * even when nothing could be read.
 */
package com.veldezo.zendanix.sdk.game.model.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.model.AddictionResult;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the get_prevent_addiction reply into an AddictionResult; prevent_addiction "1" is on.
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class AddictionResultParser implements ResponseParser<AddictionResult> {

    @Override
    public AddictionResult parse(String response) {
        AddictionResult result = new AddictionResult();
        try {
            JSONObject o = new JSONObject(response);
            result.setCode(o.optString("code"));
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                // optString turns a number into text too, so both "1" and 1 set the flag; "0", an
                // empty value or a missing key leave it false.
                result.setPreventAddiction("1".equals(data.optString("prevent_addiction")));
            }
        } catch (JSONException e) {
            DebugLog.d(e.toString());
        }
        return result;
    }
}
