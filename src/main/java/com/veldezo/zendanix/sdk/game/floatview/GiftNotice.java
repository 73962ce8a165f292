package com.veldezo.zendanix.sdk.game.floatview;

/**
 * The float centre's name for the red-point flags: GiftNotice.hasNewGift is RedPointFlags.hasNewGift.
 */
public class GiftNotice extends RedPointFlags {
}
