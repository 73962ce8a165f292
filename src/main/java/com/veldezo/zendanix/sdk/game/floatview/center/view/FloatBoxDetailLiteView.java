package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;

/**
 * The detail page in portrait; its pages are the same, laid out full screen.
 */
public class FloatBoxDetailLiteView extends FloatBoxDetailView {

    public FloatBoxDetailLiteView(Context context, String code) {
        super(context, code);
    }
}
