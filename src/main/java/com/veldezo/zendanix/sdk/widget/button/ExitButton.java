/*
 * A button with three solid rounded shapes given to ViewStyleUtil as its normal, pressed and
 * focused backgrounds.
 */
package com.veldezo.zendanix.sdk.widget.button;

import android.content.Context;
import android.widget.Button;

import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.util.ViewStyleUtil;

/**
 * The exit dialog's "退出游戏" button: white, light grey while pressed.
 */
public class ExitButton extends Button {

    public ExitButton(Context context) {
        super(context);
        // Focused reuses the normal white, so only a press changes the look; all three shapes use
        // radius 4.
        ViewStyleUtil.setStateImage(this, ShapeFactory.createFilledShape(context, 0xFFFFFFFF, 4),
                ShapeFactory.createFilledShape(context, 0xFFE5E5E5, 4),
                ShapeFactory.createFilledShape(context, 0xFFFFFFFF, 4));
    }
}
