/*
 * Parses the reply text into a JSONObject and leaves checking the code and data to the caller, as
 * UpdateChecker does.
 */
package com.veldezo.zendanix.sdk.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands on a reply {"code":"0","message":"...","data":{...}} (see RemarkParser) as its JSON object,
 * for pages that read their own keys. Malformed JSON is logged and gives null, which the request
 * reports as a failure.
 */
public class ReplyParser implements ResponseParser<JSONObject> {

	@Override
	public JSONObject parse(String content) {
		try {
			// Returns the whole reply, code and message included, not only data.
			return new JSONObject(content);
		} catch (JSONException e) {
			DebugLog.d(e.toString());
			return null;
		}
	}
}
