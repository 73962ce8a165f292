/*
 * Builds the phone-and-SMS-code login panel and runs its two requests. initBody lays out the rows,
 * prefills the phone, and wires the send button to sendCode and the main button to
 * LoginManager.loginByPhoneCode, with checkPhone guarding both. sendCode asks for an SMS code.
 * When the server first wants a picture code, it shows SmsDialog and calls itself again with what
 * was typed. The view fields are set once in initBody and read later by the click handlers.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.api.ParamBuilder;
import com.veldezo.zendanix.sdk.game.LoginResponse;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.UiConstants.ViewIds;
import com.veldezo.zendanix.sdk.game.SmsResponse;
import com.veldezo.zendanix.sdk.game.activity.view.CountdownButton;
import com.veldezo.zendanix.sdk.game.activity.view.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.dialog.SmsDialog;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.listener.OnConfirmAuthorizationListener;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.AccountStorage;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

/**
 * The phone login ("手机注册" on the login screen; a new phone gets an account): the phone (filled
 * with the last one used), the SMS code with its send button, and "验证并进入游戏". The back image
 * goes to the host's listener. The context must be the host Activity: a login closes it.
 */
public class PhoneLoginView extends PanelView {

    /** The SMS service code of a login; an image code asked for carries it as its status. */
    private static final int SMS_SERVICE_LOGIN = 1;

    private View.OnClickListener navigation;
    private EditText phoneEdit;
    private EditText codeEdit;
    private CountdownButton sendButton;

    public PhoneLoginView(Context context, View.OnClickListener navigation) {
        super(context);
        this.navigation = navigation;
        // Runs after navigation is assigned, so buildPanel gets the real back listener rather than
        // null.
        init(context);
    }

    @Override
    protected void init(Context context) {
        buildPanel(context, "手机登录", ViewIds.backImage, navigation);
        initBody(context);
    }

    @Override
    protected void initBody(final Context context) {
        phoneEdit = addRow(context, "zendanix_phone.png", "输入手机号验证登录", "edit-phone",
                InputType.TYPE_CLASS_NUMBER);
        // Prefills the phone stored by AccountStorage under "phone", so a returning user only
        // needs a new code.
        phoneEdit.setText(AccountStorage.getPhoneInfo(context).get("phone"));
        codeEdit = addRow(context, "zendanix_verification.png", "6位纯数字短信验证码", "edit-code",
                InputType.TYPE_CLASS_NUMBER);
        sendButton = new CountdownButton(context, "发送验证码");
        sendButton.setTextSize(10);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setPadding(0, 0, 0, 0);
        sendButton.setContentDescription("btn-send-code");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // counting is read through the class, so every CountdownButton shares it: while a
                // countdown runs, taps send nothing.
                if (checkPhone(context) && !CountdownButton.counting) {
                    sendCode(context, "");
                }
            }
        });
        ((LinearLayout) codeEdit.getParent()).addView(sendButton, new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 70), DisplayUtil.getDip(context, 24)));

        addButton(context, "验证并进入游戏", "btn-phone-login", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString();
                if (!checkPhone(context)) {
                    return;
                }
                // Only emptiness is checked here, and only after the phone passes, so an empty
                // phone with an empty code shows just the phone toast.
                if (StringUtil.isEmpty(code)) {
                    Toast.makeText(context, "请输入6位数字的短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The LoginCallback, tagged TYPE_PHONE_CODE, handles the reply. Only on completion
                // does the listener finish the host, and a context that is not an Activity fails
                // that cast.
                LoginManager.loginByPhoneCode(phoneEdit.getText().toString(), code,
                        LoginManager.getInstance(context).new LoginCallback(LoginManager.TYPE_PHONE_CODE,
                                new OnConfirmAuthorizationListener() {
                    @Override
                    public void onComplete(LoginResponse userInfo) {
                        ((Activity) context).finish();
                    }
                }));
            }
        });
    }

    /**
     * Returns true only for a non-empty phone that StringUtil.isPhoneNumber accepts, showing one
     * toast for the first rule broken.
     */
    private boolean checkPhone(Context context) {
        String phone = phoneEdit.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!StringUtil.isPhoneNumber(phone)) {
            Toast.makeText(context, "请输入11位的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * imageCode is empty at first; when the server asks for the picture code first, it is sent
     * again with the code typed in SmsDialog.
     */
    private void sendCode(final Context context, String imageCode) {
        // Captured for SmsDialog; a retry through sendCode reads the field again.
        final String phone = phoneEdit.getText().toString();
        ParamBuilder.requestSmsCode(context, 0, SMS_SERVICE_LOGIN, "", "", "", phone, imageCode,
                new ResponseCallback<SmsResponse>() {
            @Override
            public void onSuccess(SmsResponse result) {
                // Only code "0" starts the countdown, which then blocks repeat sends through the
                // counting check.
                if ("0".equals(result.getCode())) {
                    GameSdk.showToast(context, "短信已发送");
                    sendButton.start();
                } else if (String.valueOf(SMS_SERVICE_LOGIN).equals(result.getImageCodeFlag())) {
                    final SmsDialog dialog = new SmsDialog(context, phone, String.valueOf(SMS_SERVICE_LOGIN));
                    dialog.setVerifyImageCodeListener(new VerifyCodeDialog.VerifyCodeListener() {
                        @Override
                        public void onSubmit(String code) {
                            dialog.dismiss();
                            // Resends with the typed picture code. If the server asks again the
                            // dialog reappears, so this repeats until a reply takes another
                            // branch.
                            sendCode(context, code);
                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The countdown does not start on failure, so the user can tap send again at once.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
