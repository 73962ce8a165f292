/*
 * Posts the common parameters plus game, package, flavor and version code to the update URL, and
 * reads the reply with ReplyParser. A reply counts as forced only with code "0" and data.force
 * "1"; the strong-update flag is then set, and a dialog that cannot be cancelled points to the
 * link. Any other successful reply clears the flag, and a failed request leaves it as it was.
 */
package com.veldezo.zendanix.sdk.strongupdate.check;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.parser.ReplyParser;
import com.veldezo.zendanix.sdk.util.BrowserUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

import mobi.zendanix.sdk.ZendaNixSDK;

/**
 * The forced update of the game: asks the server whether this version must be updated, and while
 * it must, keeps the SDK from logging in and shows where to get the new one.
 */
public final class UpdateChecker {

    private UpdateChecker() {
    }

    public static void check(final Context context, int gameId, String flavor, int packageId, boolean landscape,
                             SDKInitInfo initInfo) {
        HashMap<String, String> params = GameSdk.buildCommonParams(context);
        params.put("game_id", String.valueOf(gameId));
        params.put("package_id", String.valueOf(packageId));
        params.put("flavor", flavor);
        params.put("version_code", String.valueOf(ZendaNixSDK.getInstance(context).getAppInfo().getVersionCode()));
        PostRequestTask<JSONObject> task = new PostRequestTask<JSONObject>(context, new ReplyParser(),
                new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                // A code other than "0" or an absent data object gives null here, which counts as
                // not forced.
                JSONObject data = "0".equals(reply.optString("code")) ? reply.optJSONObject("data") : null;
                boolean forced = data != null && "1".equals(data.optString("force"));
                // Runs on every successful reply, so a later check can also lift the restriction.
                ZendaNixSDKManager.setIsStrongUpdate(forced);
                if (forced) {
                    showUpdate(context, data.optString("content"), data.optString("link_url"));
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        task.execute(SdkConstants.UPDATE_APP_URL, StringUtil.encodeParams(params));
    }

    /**
     * The context must be able to show a dialog, such as an Activity.
     */
    private static void showUpdate(final Context context, String content, final String url) {
        // Back presses and taps outside cannot close this dialog; only its button does.
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tap also dismisses the dialog, as AlertDialog buttons do, while the
                        // flag stays set.
                        BrowserUtil.openBrowser(context, url);
                    }
                })
                .show();
    }
}
