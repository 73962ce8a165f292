/*
 * Limits an edit field to the characters and length an 18-character ID number can have;
 * StringUtil.checkIdCard checks the check character itself.
 */
package com.veldezo.zendanix.sdk.widget.edit;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Input of an ID card number: digits and X, at most 18 characters.
 */
public class IdCardEditText extends EditText {

    public IdCardEditText(Context context) {
        super(context);
        setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
        // The length filter rejects further typing or pasting once 18 characters are in the field.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
    }
}
