/*
 * The main form button; its background depends on the global theme type, which is read once when
 * the button is built.
 */
package com.veldezo.zendanix.sdk.widget.button;

import android.content.Context;
import android.widget.Button;

import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.AppConfig;

/**
 * The main action button of a form: a theme-coloured rounded shape for themes 1 and 2, the
 * orange nine-patch otherwise. Callers set text, size, colour and listener.
 */
public class ActionButton extends Button {

    public ActionButton(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);
        // The theme is read at construction, so a button built before themeType changes keeps its
        // old look; the corner radius 4 goes to ShapeFactory as given.
        if (AppConfig.themeType == 1 || AppConfig.themeType == 2) {
            setBackgroundDrawable(ShapeFactory.createFilledShape(context,
                    AppConfig.getInstance().getThemeColor(), 4));
        } else {
            setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("zendanix_orange_press.9.png"));
        }
    }
}
