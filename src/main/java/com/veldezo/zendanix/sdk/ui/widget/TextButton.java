/*
 * Extends Button only to centre its text on both axes from construction, so callers need not set
 * gravity.
 */
package com.veldezo.zendanix.sdk.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;

/**
 * A plain text button; the caller sets its background, text, size and colour.
 */
public class TextButton extends Button {

    public TextButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
