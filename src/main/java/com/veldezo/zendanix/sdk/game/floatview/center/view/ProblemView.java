/*
 * Shows a bold title above its content text, both taken from the caller. It sends no request, and
 * it passes the back listener up unchanged.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.view.View;

/**
 * One common question and its answer.
 */
public class ProblemView extends BasePageView {

    public ProblemView(Context context, String title, String content, View.OnClickListener back) {
        super(context, "常见问题", back);
        addText(title, 16, 0xff333333).getPaint().setFakeBoldText(true);
        addText(content, 14, 0xff666666);
    }
}
