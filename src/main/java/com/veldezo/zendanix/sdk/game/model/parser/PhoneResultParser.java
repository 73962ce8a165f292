/*
 * Parses one phone-number reply per call into a new PhoneResult, taking phone from the data object
 * that RealNameRequest.read returns.
 */
package com.veldezo.zendanix.sdk.game.model.parser;

import com.veldezo.zendanix.sdk.game.RealNameRequest;
import com.veldezo.zendanix.sdk.game.model.PhoneResult;
import com.veldezo.zendanix.sdk.network.ResponseParser;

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
        JSONObject data = RealNameRequest.read(response, result);
        // With no data object the phone stays unset. A data object without a phone key gives "",
        // because optString returns an empty string for a missing key.
        if (data != null) {
            result.setPhone(data.optString("phone"));
        }
        return result;
    }
}
