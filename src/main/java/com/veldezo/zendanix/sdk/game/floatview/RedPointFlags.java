/*
 * Holds static flags for the float's red point, and the one request both receivers use to set
 * them. A reply with a positive count sets one flag and repaints the float icon. Nothing here
 * clears a flag; callers do that before hideEventRedPoint or hideMessageRedPoint.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.model.UserInfo;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.parser.ReplyParser;
import com.veldezo.zendanix.sdk.util.StringUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The two red-point flags, one each for gifts and messages. EventReceiver and NewMessageReceiver
 * extend this class, so every name reads and clears the same flag.
 */
public class RedPointFlags {

    /**
     * Static, so there is one value per process, whichever subclass name is used.
     */
    public static boolean hasNewGift;
    public static boolean hasNewMessage;

    /**
     * POSTs the common params with the user's login_account and session_id; a reply with code "0"
     * and data.count above 0 sets the flag and puts the red point on the float. Does nothing
     * before login; failures are silent.
     */
    static void request(final Context context, String url, final boolean gift) {
        UserInfo user = GameSdk.getInstance(context).getUserInfo();
        // Without a logged-in user there is no account or session to send, so no request is made.
        if (user == null) {
            return;
        }
        HashMap<String, String> map = GameSdk.buildCommonParams(context);
        map.put("login_account", user.getLoginAccount());
        map.put("session_id", user.getSessionId());
        new PostRequestTask<JSONObject>(context, new ReplyParser(), new ResponseCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                // Both checks are needed: code "0" with a count of 0 leaves the flags unchanged.
                if ("0".equals(result.optString("code")) && data != null && data.optInt("count") > 0) {
                    if (gift) {
                        hasNewGift = true;
                    } else {
                        hasNewMessage = true;
                    }
                    // getInstance creates the manager if none exists; updateIcon does nothing
                    // while no float is attached.
                    FloatViewManager.getInstance(context).updateIcon();
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }).execute(url, StringUtil.encodeParams(map));
    }
}
