/*
 * Holds the string keys that name pages; each value is its field name in upper case with
 * underscores, e.g. helpCenter becomes HELP_CENTER.
 */
package com.veldezo.zendanix.sdk.game;

public class PageNames {
    //页面访问名称
    public static String userCenter = "USER_CENTER";
    /**
     * None of these fields is final, so any code can reassign a key at runtime.
     */
    public static String accountSecurity = "ACCOUNT_SECURITY";
    public static String clientCenter = "CLIENT_CENTER";
    public static String consumeRecord = "CONSUME_RECORD";
    public static String messageCenter = "MESSAGE_CENTER";
    public static String gameForum = "GAME_FORUM";

    public static String gameArea = "GAME_AREA";

    public static String bindPhone = "BIND_PHONE";

    //游戏推荐
    public static String recommend = "RECOMMEND";
    //游戏消息列表
    public static String message = "MESSAGE";
    //帮助中心
    public static String helpCenter = "HELP_CENTER";
}
