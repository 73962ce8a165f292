/*
 * Copies the reply code and the four banner fields of its data object into an ExitPopResult, and
 * returns a result even for malformed JSON.
 */
package com.veldezo.zendanix.sdk.game.model.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.model.ExitPopResult;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the exit_pop reply into an ExitPopResult.
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class ExitPopResultParser implements ResponseParser<ExitPopResult> {

    @Override
    public ExitPopResult parse(String response) {
        ExitPopResult result = new ExitPopResult();
        try {
            JSONObject o = new JSONObject(response);
            // Set before data is checked, so a reply with a code but no data object still yields
            // its code, with the other fields null.
            result.setCode(o.optString("code"));
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                result.setContent(data.optString("content"));
                result.setType(data.optString("type"));
                result.setTitle(data.optString("title"));
                // The key is image_url, not imageUrl; a mismatch yields an empty string, not an
                // error.
                result.setImageUrl(data.optString("image_url"));
            }
        } catch (JSONException e) {
            DebugLog.d(e.toString());
        }
        return result;
    }
}
