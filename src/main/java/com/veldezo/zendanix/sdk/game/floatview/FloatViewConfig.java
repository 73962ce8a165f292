/*
 * One static string shared by all callers; it starts empty.
 */
package com.veldezo.zendanix.sdk.game.floatview;

/**
 * The open id of the logged-in user; "" while nobody is logged in, so the float stays away.
 */
public class FloatViewConfig {

    public static String openId = "";
}
