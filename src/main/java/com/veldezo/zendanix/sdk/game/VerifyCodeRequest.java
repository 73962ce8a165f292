/*
 * Parses the verify-code reply into a result object; the result is created first, so every path,
 * bad JSON included, returns a non-null object.
 */
package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the get_verify_code reply into a VerifyCodeResult (data.content: the picture, base64).
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class VerifyCodeRequest implements ResponseParser<VerifyCodeResult> {

    @Override
    public VerifyCodeResult parse(String response) {
        VerifyCodeResult result = new VerifyCodeResult();
        try {
            JSONObject o = new JSONObject(response);
            // optJSONObject gives null when "data" is missing or not an object, which leaves
            // content null; optString gives "" when content is missing.
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                result.setContent(data.optString("content"));
            }
        } catch (JSONException e) {
            DebugLog.d(e.toString());
        }
        return result;
    }
}
