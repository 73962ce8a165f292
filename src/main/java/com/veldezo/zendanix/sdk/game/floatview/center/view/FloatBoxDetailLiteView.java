/*
 * Adds nothing to FloatBoxDetailView, so the same code picks the same page whatever the
 * orientation.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;

/**
 * The detail page in portrait: the same pages as FloatBoxDetailView.
 */
public class FloatBoxDetailLiteView extends FloatBoxDetailView {

    public FloatBoxDetailLiteView(Context context, String code) {
        super(context, code);
    }
}
