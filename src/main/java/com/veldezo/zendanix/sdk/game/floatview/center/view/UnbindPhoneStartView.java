/*
 * Shows the bound phone from UserInfo along with a warning, and leaves the next step to the host
 * through UnbindPhoneStartListener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.view.View;

import com.veldezo.zendanix.sdk.game.GameSdk;

/**
 * Shows the bound phone; "解除绑定" hands over to the verify step.
 */
public class UnbindPhoneStartView extends BasePageView {

    public interface UnbindPhoneStartListener {
        void onStartVerify();
    }

    private UnbindPhoneStartListener unbindPhoneStartListener;

    public UnbindPhoneStartView(Context context) {
        super(context, "解绑手机", null);
        addText("已绑定手机：" + GameSdk.getInstance(context).getUserInfo().getPhone(), 16, 0xff333333);
        addText("解绑后将不能用该手机号登录和找回密码", 12, 0xff999999);
        addButton("解除绑定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener has to be set before the button is tapped, because this page never
                // moves on by itself.
                unbindPhoneStartListener.onStartVerify();
            }
        });
    }

    public void setUnbindPhoneStartListener(UnbindPhoneStartListener listener) {
        this.unbindPhoneStartListener = listener;
    }
}
