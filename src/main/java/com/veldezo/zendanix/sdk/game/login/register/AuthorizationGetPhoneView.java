/*
 * A PanelView page with a close image, one line of text and one button. The button's click goes
 * straight to the listener passed in, and the close image runs whatever FinishListener the host
 * set.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.content.Context;
import android.view.View;

import com.veldezo.zendanix.sdk.game.UiConstants.ViewIds;

/**
 * Asks leave to read the device's phone number for the one-key register. The "授权" button goes
 * to the given listener; the close image finishes.
 */
public class AuthorizationGetPhoneView extends PanelView {

    private View.OnClickListener authorizeListener;

    public AuthorizationGetPhoneView(Context context, View.OnClickListener authorizeListener) {
        super(context);
        // Stored before init runs, because init passes it to the button.
        this.authorizeListener = authorizeListener;
        init(context);
    }

    @Override
    protected void init(Context context) {
        // phoneRegisterCloseImage is not the backImage id, so buildPanel draws a close cross
        // aligned to the right.
        buildPanel(context, "手机一键注册", ViewIds.phoneRegisterCloseImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addText(context, "授权获取本机手机号码，一键注册并登录游戏。");
        addButton(context, "授权", ViewIds.phoneRegisterAuthButton, authorizeListener);
    }
}
