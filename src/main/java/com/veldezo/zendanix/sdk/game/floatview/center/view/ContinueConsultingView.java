/*
 * Opens the consulting page under the title 继续咨询 with a question id, so each submit also sends
 * that id.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;

/**
 * Adds to one of the person's questions: the consulting page, sending the question's id.
 */
public class ContinueConsultingView extends ConsultingServiceView {

    public ContinueConsultingView(Context context, String id) {
        super(context, id, "继续咨询");
    }
}
