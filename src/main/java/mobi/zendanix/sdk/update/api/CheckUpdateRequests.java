/*
 * Builds the update-check request from AppInfo and SDK constants without sending it; the caller
 * passes the result to ZendaNixSDK.makeRequest.
 */
package mobi.zendanix.sdk.update.api;

import com.veldezo.zendanix.sdk.game.SdkConstants;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.server.ServerRequest;

public class CheckUpdateRequests {

    /**
     * Asks the update server whether an update is on offer for this app and SDK version.
     */
    public static ServerRequest buildCheckRequest(ZendaNixSDK sdk) {
        AppInfo app = sdk.getAppInfo();
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", app.getPackageName());
        // A missing version name stays null here and StringUtil.encodeParams sends it as an empty
        // value.
        params.put("version_name", app.getVersionName());
        params.put("version_code", String.valueOf(app.getVersionCode()));
        params.put("sdk_version", SdkConstants.SDK_VERSION_NAME);
        // Naming CheckUpdateResponse here makes the reply parse into that class, so the callback
        // can cast it back.
        return new ServerRequest(SdkConstants.UPDATE_APP_URL, params, CheckUpdateResponse.class);
    }
}
