/*
 * Gift check: calls the shared request with the gift-cache URL and gift set to true, so a positive
 * count raises hasNewGift.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.SdkConstants;

/**
 * Asks gift_cache whether the user has new gifts; EventReceiver.hasNewGift is RedPointFlags.hasNewGift.
 */
public class EventReceiver extends RedPointFlags {

    public void requestEvents(Context context) {
        request(context, SdkConstants.GIFT_CACHE_URL, true);
    }
}
