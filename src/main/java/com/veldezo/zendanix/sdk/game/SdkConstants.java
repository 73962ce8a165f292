/*
 * Collects the SDK's fixed values in one place: endpoint addresses, request parameter keys, mode
 * and version values, action strings and a channel name table, plus mutable static fields that act
 * as process-wide shared state. Nothing here runs logic; other classes read these fields directly.
 * Each final String set from a literal is a compile-time constant, so Java copies its value into
 * every class that uses it, and a changed value reaches callers only after they are recompiled.
 * The non-final cached fields are read at run time instead.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * SDK常量定义
 */
public class SdkConstants {
    public static final String TAG = "GameSDK";

    /**
     * This is the version value itself; ParamKeys.SDK_VERSION_NAME holds the key text
     * "sdk_version_name", so the two are not interchangeable.
     */
    public static final String SDK_VERSION_NAME = "3.2.4";
    /**
     * MODE_FAST and MODE_DEFAULT share the value 1, so an int comparison cannot tell them apart;
     * MODE_FULL is 4.
     */
    public static final int MODE_FAST = 1;
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_FULL = 4;
    /**
     * One-slot template for String.format: an argument "login" gives an address ending in
     * /api/v1/login. The slot follows a slash, so an argument that starts with "/" produces a
     * double slash.
     */
    public static final String API_V1_URL_FORMAT = "https://www.game-portal.example/api/v1/%s";
    public static final String MOBILE_API_URL_FORMAT = "https://passport.app-center.example/mobile_api/%s";
    /**
     * Held as text, so ordering must parse it first: compared as strings, "1.10" sorts before
     * "1.9".
     */
    public static final String API_VERSION = "1.9";

    /**
     * Bare field names; "login_account" is repeated as ParamKeys.LOGIN_ACCOUNT, so editing one
     * literal leaves the other unchanged.
     */
    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";
    public static final String CODE = "code";
    public static final String DEVICE_ID = "device_id";
    public static final String LOGIN_ACCOUNT = "login_account";
    /**
     * 绑定手机号url
     */
    public static final String BIND_MOBILE_URL = "https://passport.app-center.example/user_api/bind_mobile";
    /**
     * 忘记密码url
     */
    public static final String FORGET_PASSWORD_URL = "https://passport.app-center.example/user_api/forget_password";
    /**
     * 重置密码url
     */
    public static final String RESET_PASSWORD_URL = "https://passport.app-center.example/user_api/reset_password";

    /**
     * 获取订单ID
     */
    public static final String GET_ORDER_ID_URL = "https://pay.app-center.example/recharge_api/get_order_id";

    /**
     * The gateway endpoints come in pairs that differ only by a no_session segment in the path.
     */
    public static final String GATEWAY_NO_SESSION_AUTH_URL = "https://passport.app-center.example/user_api/mobile_gateway_no_session_auth";

    public static final String GATEWAY_VERIFY_URL = "https://passport.app-center.example/user_api/mobile_gateway_verify";
    public static final String GATEWAY_NO_SESSION_VERIFY_URL = "https://passport.app-center.example/user_api/mobile_gateway_no_session_verify";

    /**
     * 绑定账号
     */
    public static final String GATEWAY_BINDING_URL = "https://passport.app-center.example/user_api/mobile_gateway_binding";

    public static final String GATEWAY_NO_SESSION_AUTH_MEM_URL = "https://passport.app-center.example/user_api/mobile_gateway_no_session_auth_mem";

    public static final String LOGIN_MOBILE_URL = "https://passport.app-center.example/user_api/login_mobile";

    public static final String BANK_INFO_URL = "https://pay.app-center.example/recharge_api/bank_info";

    public static final String VOUCHER_INIT_URL = "https://pay.app-center.example/recharge_api/voucher_init";

    /**
     * 实名制
     */
    public static final String VERIFY_REAL_NAME_URL = "https://passport.app-center.example/user_api/verify_real_name";

    /**
     * Complete addresses on a separate service host, not templates; nothing is substituted into
     * them.
     */
    public static final String SEND_MSG_URL = "https://api.game-portal.example/service_api/entry/message/send_msg";

    /**
     * 登录弹窗接口
     */
    public static final String LOGIN_POP_URL = "https://api.game-portal.example/service_api/entry/push/login_pop";
    public static final String EXIT_POP_URL = "https://api.game-portal.example/service_api/entry/push/exit_pop";

    /**
     * 版本更新请求版本
     */
    public static final String UPDATE_APP_URL = "https://api.game-portal.example/service_api/entry/update/update_app";

    public static final String LOGIN_GAME_INFO_URL = "https://api.game-portal.example/service_api/entry/init/login_game_info";
    public static final String PREVENT_ADDICTION_URL = "https://passport.app-center.example/user_api/get_prevent_addiction";
    public static final String COMM_PROBLEM_COLUMN_URL = "https://api.game-portal.example/service_api/entry/custom/comm_problem_column";
    public static final String COMM_PROBLEM_URL = "https://api.game-portal.example/service_api/entry/custom/comm_problem";
    public static final String PROBLEM_FEEDBACK_URL = "https://api.game-portal.example/service_api/entry/custom/problem_feedback";
    public static final String GET_VERIFY_CODE_URL = "https://passport.app-center.example/user_api/get_verify_code";
    public static final String MSG_UNREAD_URL = "https://api.game-portal.example/service_api/entry/message/msg_unread";
    public static final String GIFT_CACHE_URL = "https://api.game-portal.example/service_api/entry/gift/gift_cache";
    //礼包首页链接地址
    public static final String GIFT_HTML_URL = "http://api.game-portal.example/phone/sdk3.0/gift.html";

    /**
     * Despite the shorter names, these four are full endpoint addresses like the *_URL fields;
     * SEND_SMS points at the mobile_token path.
     */
    public static final String SEND_SMS = "https://passport.app-center.example/user_api/mobile_token";
    public static final String REGISTER = "https://passport.app-center.example/user_api/register";
    public static final String LOGIN = "https://passport.app-center.example/user_api/login";
    public static final String AUTHORIZATION = "https://passport.app-center.example/user_api/mobile_gateway_auth";
    /**
     * A bare key name, not an address.
     */
    public static final String IS_LOGIN = "isLogin";
    /**
     * Go链接
     */
    public static final class UrlHolder {
        /**
         * Reached as SdkConstants.UrlHolder.GO_URL; the nested class only groups the name.
         */
        public static final String GO_URL = "http://m.app-center.example/api/sdk/go";
    }

    /**
     * M站途径
     */
    public static final String BASE_URL_M = "http://m.app-center.example";
    public static final String BANK_PAY_URL = "http://www.app-center.example/service/bank/pay";
    public static final String KEY_SEED = "YOUR_KEY_SEED";
    public static final String KEY_SECRET = "YOUR_KEY_SECRET";
    public static final String PACKAGE_NAME = "mobi.zendanix.wanjingyou";

    /**
     * The SKIP_FOR_* actions repeat the package name as literal text rather than being built from
     * PACKAGE_NAME, so changing one does not change the others.
     */
    public static final String SKIP_FOR_COIN = "mobi.zendanix.wanjingyou.SkipForCoin";
    public static final String SKIP_FOR_SCORE_STORE = "mobi.zendanix.wanjingyou.SkipForScoreStore";
    public static final String SKIP_FOR_USER_TASK = "mobi.zendanix.wanjingyou.SkipForUserTask";
    public static final String SKIP_FOR_GIFT = "mobi.zendanix.wanjingyou.SkipForGift";
    public static final String SKIP_FOR_MAIN_GIFT = "mobi.zendanix.wanjingyou.SkipForMainGift";
    public static final String SKIP_FOR_MAIN_PROPOSE = "mobi.zendanix.wanjingyou.SkipForMainPropose";

    public static final String SKIP_FOR_GAME_INFO = "mobi.zendanix.wanjingyou.SkipForGameInfo";
    public static final String SKIP_FOR_GIFT_INFO = "mobi.zendanix.wanjingyou.SkipForGiftInfo";
    public static final String SKIP_FOR_URL = "mobi.zendanix.wanjingyou.SkipForUrl";
    public  static final String SDK_PREFIX="zendanix_sdk_wangjinyou";
    /**
     * Looked up by position: slot 0 is blank, the seven named channels sit at indices 1 to 7, and
     * index 8 or above throws ArrayIndexOutOfBoundsException. Only the array reference is final;
     * its slots can still be reassigned.
     */
    public static final String[] CHANNEL_NAMES = new String[]{
            "",
            "zjs",
            "jhlt",
            "fytx",
            "mh",
            "ydzs",
            "ygzg",
            "xlqy"
    };

    /**
     * Key strings only; none of these carries a value such as an id or a version.
     */
    public static final class ParamKeys {
        public static final String APP_ID = "app_id";
        public static final String SDK_VERSION_NAME = "sdk_version_name";
        public static final String LOGIN_ACCOUNT = "login_account";
        public static final String SESSION_ID = "session_id";

        public static final String FORWARD = "forward";

        public static final String IS_EMAIL_OPEN = "is_email_open";
        public static final String IF_HAVE_NEW_MSG = "if_have_new_msg";
        /**
         * Mixed case "IsEmail" among snake_case keys; string lookups are case-sensitive, so this
         * exact spelling must match.
         */
        public static final String IS_EMAIL = "IsEmail";
        /**
         * SDK类型
         */
        public static final String SDK_TYPE = "sdk_type";
        /**
         * 签名
         */
        public static final String SIGN = "sign";
        /**
         * APP名称
         */
        public static final String GAME_NAME = "game_name";
        /**
         * APP ID
         */
        public static final String GAME_ID = "game_id";
        /**
         * 渠道ID
         */
        public static final String CHANNEL_ID = "channel_id";
    }

    /**
     * Non-final, process-wide fields: any class can write them and every reader sees the last
     * write. Each starts non-null, so reading one before assignment gives a String, not null.
     */
    public static String cachedSdkId = "";
    public static String cachedSerialId = "";
    public static String cachedSerialVersion = "";

    public static String cachedChannelId = "";
    public static String cachedChannelVersion = "";
    public static String cachedSpreadId = "";

    public static String cachedSign = "";
    public static String cachedPyVersion = "";
    public static String cachedSubjectOverride = "";
    public static String cachedSubjectId = "";
    public static String cachedAppKey="";

    public static final String SDK_INIT_URL="https://api.game-portal.example/service_api/entry/init/sdk_init";
    public static final String TOUTIAO_ACTIVATE_URL="https://www.game-portal.example/api/toutiao/activate";
    public static final String THIRD_STATIS_CONFIG_URL="https://www.game-portal.example/api/third_statis_config/get_config";
    /**
     * Uses a different host and path from UPDATE_APP_URL.
     */
    public static final  String VERSION_UPDATE_URL="https://w.app-center.example/api/platform_center/version_update";

    public static final String LOGIN_MOBILE_FAST_URL="https://passport.app-center.example/user_api/login_mobile_fast";
    public static final  String CHANGE_COIN_PSW_URL="https://passport.app-center.example/user_api/change_coin_psw";
    public static final String UNBIND_MOBILE_URL="https://passport.app-center.example/user_api/unbind_mobile";
    /**
     * Bare key names mixed in among the addresses; they are not endpoints.
     */
    public static final String SAVE_ONE_KEY_PHONE="save_one_key_phone";
    public static final String CANCEL_AUTHORITY_GRANT="cancellation_authority_grant";
    /**
     * These point at .html pages rather than API paths.
     */
    public static final String NEWS_HTML_URL="http://api.game-portal.example/phone/sdk3.0/news3.2.html";
    public static final String WELFARE_HTML_URL="http://www.game-portal.example/phone/sdkv3/welfare.html";
    public static final String INFORMATION_HTML_URL="http://api.game-portal.example/phone/sdk3.0/information.html";
    public static final String RECHARGE_RECORD_URL="http://pay.app-center.example/phone/sdkv3/rechargerecord.html";
    public static final String GAME_RECORD_URL="http://passport.app-center.example/phone/gamerecord.html";
    public static final String CASH_COUPON_URL="http://pay.app-center.example/phone/sdkv3/cashcoupon.html";
    public static final String CASH_COUPON_LIST_URL="http://pay.app-center.example/phone/sdkv3/cashcoupon_list.html";

    public static final String PROBLEM_LIST_URL="https://api.game-portal.example/service_api/entry/custom/problem_list";
    public static final String PROBLEM_DETAILS_URL="https://api.game-portal.example/service_api/entry/custom/problem_details";
    public static final String ADD_PROBLEM_SCORE_URL="https://api.game-portal.example/service_api/entry/custom/add_problem_score";
    public static final String ADD_PROBLEM_URL="https://api.game-portal.example/service_api/entry/custom/add_problem";

    /**
     * Under user_log and rh_center paths on the passport host, not user_api.
     */
    public static final String CHECK_PAYWAYS_URL="https://passport.app-center.example/user_log/check_payways";
    public static final String GET_USER_MEM_URL="https://passport.app-center.example/rh_center/get_user_mem";
    public static final String SET_USER_MEM_URL="https://passport.app-center.example/rh_center/set_user_mem";
    /**
     * Bare key names again, not addresses.
     */
    public static final String SUSPICIOUS_IDENTITY="suspicious_identity";
    public static final String SAVE_USER_LIST="save_user_list";
    public static final String SAVE_PHONE="save_phone";
}
