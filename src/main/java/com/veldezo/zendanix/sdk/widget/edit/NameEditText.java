/*
 * A plain EditText with no filter and no key listener, so any text can be typed before it is
 * submitted.
 */
package com.veldezo.zendanix.sdk.widget.edit;

import android.content.Context;
import android.widget.EditText;

/**
 * Input of the real name as written on the ID card; StringUtil.isValidName checks it on submit.
 */
public class NameEditText extends EditText {

    public NameEditText(Context context) {
        super(context);
    }
}
