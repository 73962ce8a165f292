package com.veldezo.zendanix.sdk.strongupdate.check;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.network.ResponseParser;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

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
        params.put("version_code", String.valueOf(versionCode(context)));
        PostRequestTask<JSONObject> task = new PostRequestTask<JSONObject>(context, new ResponseParser<JSONObject>() {
            @Override
            public JSONObject parse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    return "0".equals(reply.optString("code")) ? reply.optJSONObject("data") : new JSONObject();
                } catch (JSONException e) {
                    return null;
                }
            }
        }, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                boolean forced = data != null && "1".equals(data.optString("force"));
                ZendaNixSDKManager.setIsStrongUpdate(forced);
                if (forced) {
                    showUpdate(context, data.optString("content"), data.optString("link_url"));
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        task.execute(SdkConstants.UPDATE_APP_URL, StringUtil2.encodeParams(params));
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static void showUpdate(final Context context, String content, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
