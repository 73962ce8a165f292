/*
 * An ImageView that scales its picture to fit inside its bounds, keeping the aspect ratio and
 * centring it.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The head image and the icons of the float centre.
 */
public class FloatImageView extends ImageView {

    public FloatImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
