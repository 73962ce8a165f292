/*
 * Turns a JSON response body into a RemarkResult holding the top-level code and message and, from
 * the "data" object, link_url, content, line_1 and line_2. It always returns a result object;
 * malformed JSON is logged and gives a result with only the fields set before the failure.
 */
package com.veldezo.zendanix.sdk.parser;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.model.RemarkResult;
import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class RemarkParser implements ResponseParser {

	@Override
	public Object parse(String content) {
		return parseRemark(content);
	}

	public RemarkResult parseRemark(String content) {
		RemarkResult result = new RemarkResult();
		try {		
			JSONObject o = new JSONObject(content);	
			// optString returns "" when a key is absent, so a body without "code" gives code "".
			result.setCode(o.optString("code"));		
			result.setMessage(o.optString("message"));		
			JSONObject object = o.optJSONObject("data");
			// Without a "data" object, the URL and text fields stay at RemarkResult's defaults.
			if(object != null){
			result.setUrl(object.optString("link_url",""));
			result.setContent(object.optString("content",""));
			result.setLine1(object.optString("line_1",""));
			result.setLine2(object.optString("line_2",""));
			}
		} catch (JSONException e) {
			DebugLog.d(e.toString());
			e.printStackTrace();
		}
		return result;
	}

}
