/*
 * A back-arrow button whose only set-up is its background, icon_back.png, loaded through
 * ResourceLoader.
 */
package com.veldezo.zendanix.sdk.widget.button;

import android.content.Context;
import android.widget.Button;

import com.veldezo.zendanix.sdk.loading.ResourceLoader;

/**
 * The arrow of a title bar; callers size it and set its listener.
 */
public class BackArrowButton extends Button {

    public BackArrowButton(Context context) {
        super(context);
        // The image stretches to whatever size the caller gives the button.
        setBackgroundDrawable(ResourceLoader.loadDrawable("icon_back.png"));
    }
}
