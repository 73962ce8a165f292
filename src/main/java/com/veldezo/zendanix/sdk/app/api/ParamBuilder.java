/*
 * Builds the SMS-code request from the common parameters plus the caller's fields and posts it to
 * SdkConstants.SEND_SMS through a PostRequestTask. The task's parser fills an SmsResponse with
 * RealNameRequest.read before the callback receives it.
 */
package com.veldezo.zendanix.sdk.app.api;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.RealNameRequest;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SmsResponse;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.network.ResponseParser;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

/**
 * Sends an SMS code for one of the SDK's services (login, bind or unbind phone, pay password).
 */
public final class ParamBuilder {

    private ParamBuilder() {
    }

    /**
     * @param type      the kind of message, 0 for a text message
     * @param service   the service the code is for; a reply whose status equals it asks for a
     *                  picture code first
     * @param imageCode the picture code the person typed, "" on the first try
     */
    public static void requestSmsCode(Context context, int type, int service, String loginAccount, String coreUser,
                                      String sessionId, String phone, String imageCode,
                                      ResponseCallback<SmsResponse> callback) {
        // Starts from the shared parameter map and adds the request's own keys; each argument goes
        // in as given, with ints turned to decimal text, so service 3 becomes "3".
        HashMap<String, String> params = GameSdk.buildCommonParams(context);
        params.put("sms_type", String.valueOf(type));
        params.put("service", String.valueOf(service));
        params.put("login_account", loginAccount);
        params.put("core_user", coreUser);
        params.put("session_id", sessionId);
        params.put("phone", phone);
        params.put("verify_image_code", imageCode);
        // The parser runs on the raw reply text and builds a new SmsResponse for every reply,
        // filled by RealNameRequest.read.
        PostRequestTask<SmsResponse> task = new PostRequestTask<SmsResponse>(context,
                new ResponseParser<SmsResponse>() {
                    @Override
                    public SmsResponse parse(String response) {
                        SmsResponse sms = new SmsResponse();
                        RealNameRequest.read(response, sms);
                        return sms;
                    }
                }, callback);
        // Encodes the map into the request body text and hands it, with the endpoint, to the task.
        task.execute(SdkConstants.SEND_SMS, StringUtil.encodeParams(params));
    }
}
