/*
 * Parses a reply string with org.json. parse makes a fresh ApiResponse and lets the static read
 * fill it. read also hands back the data object, so other parsers can take keys the three common
 * fields do not cover.
 */
package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a plain reply into an ApiResponse; also the parser of the bind-phone and password replies.
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class RealNameRequest implements ResponseParser<ApiResponse> {

    @Override
    public ApiResponse parse(String response) {
        ApiResponse result = new ApiResponse();
        read(response, result);
        return result;
    }

    /**
     * Fills result with the reply's code, message and data.status; returns the data object for
     * the reply's own keys, or null when there is none.
     */
    public static JSONObject read(String response, ApiResponse result) {
        try {
            JSONObject o = new JSONObject(response);
            // optString gives "" for a missing key, so a reply without code leaves code as ""
            // rather than null.
            result.setCode(o.optString("code"));
            result.setMessage(o.optString("message"));
            // optJSONObject returns null when data is absent or is not an object; status then
            // stays null.
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                result.setStatus(data.optString("status"));
            }
            return data;
        } catch (JSONException e) {
            DebugLog.d(e.toString());
            return null;
        }
    }
}
