/*
 * Reads the name and ID number from the current UserInfo once, during construction, under a fixed
 * 您已完成实名认证 notice. It makes no request, so it shows only what the SDK already holds.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.model.UserInfo;

/**
 * The masked name and ID number that real-name verification stored.
 */
public class RealNameInfoView extends BasePageView {

    public RealNameInfoView(Context context) {
        super(context, "实名信息", null);
        UserInfo user = GameSdk.getInstance(context).getUserInfo();
        addText("您已完成实名认证", 14, 0xffed741e);
        addText("姓名：" + user.getRealNameInfo(), 16, 0xff333333);
        addText("身份证号：" + user.getIdCardNumber(), 16, 0xff333333);
    }
}
