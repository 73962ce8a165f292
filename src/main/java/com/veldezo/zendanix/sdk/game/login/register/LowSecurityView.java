/*
 * A PanelView page with a close image, a warning text and one button. The button's click goes to
 * the listener given and is not handled here; the close image runs the host's FinishListener.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.content.Context;
import android.view.View;

import com.veldezo.zendanix.sdk.game.UiConstants.ViewIds;

/**
 * "账号安全性低": offers an account without a phone to bind the device's phone without an SMS
 * code. The button goes to the given listener; the close image finishes.
 */
public class LowSecurityView extends PanelView {

    private View.OnClickListener bindListener;

    public LowSecurityView(Context context, View.OnClickListener bindListener) {
        super(context);
        // Stored before init, because init passes it to the button.
        this.bindListener = bindListener;
        init(context);
    }

    @Override
    protected void init(Context context) {
        buildPanel(context, "账号安全性低", ViewIds.closeImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addText(context, "您的账号尚未绑定手机，存在被盗风险。一键绑定本机手机号，无需短信验证。");
        addButton(context, "免验证绑定", "btn-bind-phone", bindListener);
    }
}
