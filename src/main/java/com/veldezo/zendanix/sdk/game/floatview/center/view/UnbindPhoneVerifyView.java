/*
 * Runs the second unbind step in two requests. The first button asks for an SMS code through
 * ParamBuilder.requestSmsCode, and retries with a picture code when the reply's flag matches
 * SMS_SERVICE. The second button checks the typed code and posts it with the user params to
 * unbind_mobile. On success it clears the stored phone, sets RESULT_OK on the host activity and
 * calls the finish listener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.app.api.ParamBuilder;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SmsResponse;
import com.veldezo.zendanix.sdk.game.activity.view.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.dialog.SmsDialog;
import com.veldezo.zendanix.sdk.game.model.UserInfo;
import com.veldezo.zendanix.sdk.network.ResponseCallback;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends an SMS code to the bound phone, then unbinds it with that code (unbind_mobile): the
 * user's phone is cleared and the page ends with RESULT_OK.
 */
public class UnbindPhoneVerifyView extends BasePageView {

    /**
     * The SMS "service" code of unbinding (0 binds a phone, 4 is the pay password, 7 real name).
     */
    private static final int SMS_SERVICE = 1;

    /**
     * Takes digits only, but unbind still checks the format itself.
     */
    private EditText codeEdit;

    public UnbindPhoneVerifyView(Context context, View.OnClickListener back) {
        super(context, "解绑手机", back);
        addText("验证码将发送到 " + GameSdk.getInstance(context).getUserInfo().getPhone(), 14, 0xff333333);
        addButton("获取验证码", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first try goes out with an empty picture code.
                sendCode("");
            }
        });
        codeEdit = addEdit("请输入6位短信验证码", 1);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        addButton("确定解绑", new OnClickListener() {

            @Override
            public void onClick(View v) {
                unbind();
            }
        });
    }

    /**
     * The phone is left empty: the code goes to the phone bound to the account. When the reply
     * asks for a picture code, the picture-code dialog asks for it and the send is repeated.
     */
    private void sendCode(String imageCode) {
        UserInfo user = GameSdk.getInstance(getContext()).getUserInfo();
        ParamBuilder.requestSmsCode(getContext(), 0, SMS_SERVICE, user.getLoginAccount(),
                user.getCoreUser(), user.getSessionId(), "", imageCode,
                new ResponseCallback<SmsResponse>() {

                    @Override
                    public void onSuccess(SmsResponse result) {
                        // Code "0" means the SMS was sent. Otherwise the image-code flag decides
                        // between asking for a picture code and showing the reply's message.
                        if ("0".equals(result.getCode())) {
                            toast("短信已发送");
                        } else if (String.valueOf(SMS_SERVICE).equals(result.getImageCodeFlag())) {
                            final SmsDialog dialog = new SmsDialog(getContext(), "",
                                    String.valueOf(SMS_SERVICE));
                            dialog.setVerifyImageCodeListener(new VerifyCodeDialog.VerifyCodeListener() {

                                @Override
                                public void onSubmit(String code) {
                                    // Dismissed before the resend, so that a new dialog can appear
                                    // if the next reply asks again. Each round calls sendCode
                                    // again with the newly typed code.
                                    dialog.dismiss();
                                    sendCode(code);
                                }
                            });
                            dialog.show();
                        } else {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        toast(message);
                    }
                });
    }

    private void unbind() {
        String code = codeEdit.getText().toString().trim();
        // Requires exactly six digits. For example, 012345 passes, while 12345 and 12a456 get the
        // same hint, and neither sends a request.
        if (!code.matches("\\d{6}")) {
            toast("请输入6位短信验证码");
            return;
        }
        HashMap<String, String> map = userParams(getContext());
        map.put("verify_code", code);
        request(SdkConstants.UNBIND_MOBILE_URL, map, new Reply() {

            @Override
            void onData(JSONObject data) {
                // Cleared locally so that pages reading UserInfo, such as UnbindPhoneStartView, no
                // longer show the number.
                GameSdk.getInstance(getContext()).getUserInfo().setPhone("");
                toast("手机解绑成功");
                ((Activity) getContext()).setResult(Activity.RESULT_OK);
                // The RESULT_OK set just before lets the activity that started this page know that
                // the phone changed; the page then finishes.
                finishListener.onFinish();
            }
        });
    }
}
