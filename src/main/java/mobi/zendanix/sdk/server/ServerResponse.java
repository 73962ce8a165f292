/*
 * A base reply that keeps only the code string; isOK is static so it can also take a null
 * response.
 */
package mobi.zendanix.sdk.server;

import org.json.JSONObject;

/**
 * A server reply, {"code":"0","message":"...","data":{...}}; code "0" is success. ZendaNixSDK
 * makes one with the no-arg constructor and fills it through parse; a subclass reads its "data"
 * there.
 */
public class ServerResponse {

    private String code;

    public void parse(JSONObject json) {
        // optString gives an empty string when "code" is absent, and isOK treats that as a
        // failure.
        code = json.optString("code");
    }

    public static boolean isOK(ServerResponse response) {
        return response != null && "0".equals(response.code);
    }
}
