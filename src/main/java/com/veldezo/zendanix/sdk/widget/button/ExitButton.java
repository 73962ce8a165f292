package com.veldezo.zendanix.sdk.widget.button;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;

/**
 * The exit dialog's "退出游戏" button: white, light grey while pressed.
 */
public class ExitButton extends Button {

    public ExitButton(Context context) {
        super(context);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed},
                ShapeFactory.createFilledShape(context, 0xFFE5E5E5, 4));
        background.addState(new int[] {}, ShapeFactory.createFilledShape(context, 0xFFFFFFFF, 4));
        setBackgroundDrawable(background);
    }
}
