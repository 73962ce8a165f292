/*
 * Single-line text field styled for the payment forms, with a nine-patch background, 14sp black
 * text, grey hints and vertically centred content.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class InputEditText extends EditText {

    public InputEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        setSingleLine(true);
        setBackgroundDrawable(ResourceLoader
                .loadNinePatchDrawable("pay_info_bg.9.png"));
        setTextSize(14);
        setHintTextColor(0xff999999);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER_VERTICAL);

        // The padding is 4 dip at the sides and 8 dip above and below, converted to pixels for the
        // screen density.
        int padding = DisplayUtil.getDip(getContext(), 4);
        setPadding(padding, padding * 2, padding, padding * 2);
    }
}
