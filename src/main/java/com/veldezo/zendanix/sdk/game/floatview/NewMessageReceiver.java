/*
 * Message check: calls the shared request with the unread-message URL and gift set to false, so a
 * positive count raises hasNewMessage.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.SdkConstants;

/**
 * Asks msg_unread whether the user has unread messages; NewMessageReceiver.hasNewMessage is
 * RedPointFlags.hasNewMessage.
 */
public class NewMessageReceiver extends RedPointFlags {

    public void requestMessages(Context context) {
        request(context, SdkConstants.MSG_UNREAD_URL, false);
    }
}
