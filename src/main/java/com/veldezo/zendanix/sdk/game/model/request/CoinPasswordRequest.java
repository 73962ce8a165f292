/*
 * Parses one change_coin_psw reply per call into a new CoinPasswordResponse, taking coin_pwd from
 * the data object that RealNameRequest.read returns.
 */
package com.veldezo.zendanix.sdk.game.model.request;

import com.veldezo.zendanix.sdk.game.RealNameRequest;
import com.veldezo.zendanix.sdk.game.model.CoinPasswordResponse;
import com.veldezo.zendanix.sdk.network.ResponseParser;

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
        JSONObject data = RealNameRequest.read(response, result);
        // With no data object the coin password stays unset. A data object without coin_pwd gives
        // "", because optString returns an empty string for a missing key.
        if (data != null) {
            result.setCoinPassword(data.optString("coin_pwd"));
        }
        return result;
    }
}
