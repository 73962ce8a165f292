/*
 * Reads the reply code as an int and data.auth_result into an AuthResult, returning an object even
 * for malformed JSON.
 */
package com.veldezo.zendanix.sdk.game.model.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.model.AuthResult;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the carrier gateway's auth reply into an AuthResult: the code as a number (-1 when it is
 * none), data.auth_result as the data.
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields resultCode -1.
 */
public class AuthResultParser implements ResponseParser<AuthResult> {

    @Override
    public AuthResult parse(String response) {
        AuthResult result = new AuthResult();
        try {
            JSONObject o = new JSONObject(response);
            // optInt also parses numeric strings: "code":"0" gives 0 and "code":"12" gives 12,
            // while "ok", null or a missing code gives -1.
            result.setResultCode(o.optInt("code", -1));
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                // An empty string when data lacks auth_result; data stays null only when there is
                // no data object.
                result.setData(data.optString("auth_result"));
            }
        } catch (JSONException e) {
            DebugLog.d(e.toString());
        }
        return result;
    }
}
