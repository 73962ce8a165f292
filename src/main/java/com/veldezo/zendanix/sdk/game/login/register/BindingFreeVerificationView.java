/*
 * A single confirmation page that shows the phone. Its button posts the current user's core_user
 * and session_id with the phone to SdkConstants.GATEWAY_BINDING_URL through PostRequestTask. A
 * result code of "0" sets the phone on the in-memory UserInfo, shows a toast and closes the page.
 * Any other code, or a request failure, only shows a toast and leaves the page open for another
 * try.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.content.Context;
import android.view.View;

import com.veldezo.zendanix.sdk.game.ApiResponse;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.RealNameRequest;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.UiConstants.ViewIds;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.model.UserInfo;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

/**
 * "免验证绑定": binds the phone the gateway verified to the logged-in user without an SMS code
 * (mobile_gateway_binding), then finishes. The close image finishes too.
 */
public class BindingFreeVerificationView extends PanelView {

    private String phone;

    public BindingFreeVerificationView(Context context, String phone) {
        super(context);
        // Stored before init, which prints it in the text and later sends it.
        this.phone = phone;
        init(context);
    }

    @Override
    protected void init(final Context context) {
        buildPanel(context, "免验证绑定", ViewIds.closeImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addText(context, "您的账号将绑定本机手机号：" + phone);
        addButton(context, "完成绑定", "btn-finish-binding", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind(context);
            }
        });
    }

    private void bind(final Context context) {
        // Read when the button is tapped, so the binding goes to whichever user GameSdk holds at
        // that moment; the same object receives the phone on success.
        final UserInfo user = GameSdk.getInstance(context).getUserInfo();
        PostRequestTask<ApiResponse> request = new PostRequestTask<ApiResponse>(context,
                new RealNameRequest(), new ResponseCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                if ("0".equals(result.getCode())) {
                    // Updates only the object in memory; no storage call is made here.
                    user.setPhone(phone);
                    GameSdk.showToast(context, "手机绑定成功");
                    finish();
                } else {
                    GameSdk.showToast(context, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                GameSdk.showToast(context, message);
            }
        });
        // The loading dialog is tied to the request and cannot be dismissed while the request
        // runs.
        LoadingDialog dialog = LoadingDialog.create(context);
        dialog.setContent("加载中...");
        dialog.setRequest(request);
        dialog.setDismissible(false);
        request.setProgressView(dialog);
        HashMap<String, String> params = GameSdk.buildCommonParams(context);
        params.put("core_user", user.getCoreUser());
        params.put("session_id", user.getSessionId());
        params.put("phone", phone);
        // Common params plus the user's core_user and session_id and the phone, encoded and
        // posted.
        request.execute(SdkConstants.GATEWAY_BINDING_URL, StringUtil.encodeParams(params));
    }
}
