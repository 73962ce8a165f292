package com.veldezo.zendanix.sdk.game.model.request;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.model.CoinPasswordResponse;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the change_coin_psw reply into a CoinPasswordResponse.
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class CoinPasswordRequest implements ResponseParser<CoinPasswordResponse> {

    @Override
    public CoinPasswordResponse parse(String response) {
        CoinPasswordResponse result = new CoinPasswordResponse();
        try {
            JSONObject o = new JSONObject(response);
            result.setCode(o.optString("code"));
            result.setMessage(o.optString("message"));
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                result.setCoinPassword(data.optString("coin_pwd"));
            }
        } catch (JSONException e) {
            DebugLog.log(e.toString());
        }
        return result;
    }
}
