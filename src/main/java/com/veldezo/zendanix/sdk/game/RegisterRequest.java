/*
 * Builds a LoginResponse from a login or register reply: first the top-level code and message,
 * then twelve user fields copied from the data object. Each call creates its own result, so
 * nothing is shared between replies.
 */
package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a login or register reply into an LoginResponse, the user.
 * Reply {"code":"0","message":"...","data":{...}}, code "0" is success (see parser.RemarkParser).
 * Malformed JSON is logged and yields an empty result.
 */
public class RegisterRequest implements ResponseParser<LoginResponse> {

    @Override
    public LoginResponse parse(String response) {
        LoginResponse result = new LoginResponse();
        try {
            // Only this constructor can throw. On malformed JSON the result comes back with none
            // of its fields set by this parser.
            JSONObject o = new JSONObject(response);
            result.setCode(o.optString("code"));
            result.setMessage(o.optString("message"));
            JSONObject data = o.optJSONObject("data");
            // With no data object, only code and message are set.
            if (data != null) {
                result.setUserId(data.optString("user_id"));
                result.setOpenId(data.optString("open_id"));
                result.setLoginAccount(data.optString("login_account"));
                result.setCoreUser(data.optString("core_user"));
                result.setSessionId(data.optString("session_id"));
                // Reply keys do not always match setter names: mobile fills phone, user_real_name
                // fills realName and suspicious_identity fills suspiciousId. Match by the strings
                // here.
                result.setPhone(data.optString("mobile"));
                result.setCouponCount(data.optString("coupon_count"));
                result.setRealName(data.optString("user_real_name"));
                result.setHeadImageUrl(data.optString("head_image_url"));
                result.setDisplayName(data.optString("display_name"));
                result.setSuspiciousId(data.optString("suspicious_identity"));
                // optString turns a numeric 1 into "1", so both 1 and "1" make the user a guest.
                // "true", "0" or a missing key give false.
                result.setGuest("1".equals(data.optString("is_guest")));
            }
        } catch (JSONException e) {
            DebugLog.d(e.toString());
        }
        return result;
    }
}
