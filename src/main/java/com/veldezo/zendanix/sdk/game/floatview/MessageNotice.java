package com.veldezo.zendanix.sdk.game.floatview;

/**
 * The float centre's name for the red-point flags: MessageNotice.hasNewMessage is
 * RedPointFlags.hasNewMessage.
 */
public class MessageNotice extends RedPointFlags {
}
