/*
 * Groups string and integer constants used as event type keys, extra keys inside events, result
 * codes, and the SDK version label and number.
 */
package mobi.zendanix.tj.util;

public class TjConstants {

	/**
	 * These codes are strings, so compare them with equals rather than ==.
	 */
	public static final class TY_CODE{
		
		public static final String SUCCESS = "1";
		public static final String FAIL = "0";
		
	}
	/**
	 * @description 事件类型对应key值
	 */
	public static final class KEY {
		//自定义事件
		public static final String USER_ACTION = "user_action";
		public static final String INIT = "init";
		public static final String REGISTER = "register";
		public static final String LOGIN = "login";
		public static final String ROLE = "role";
		public static final String ACTIVATE = "activate";
		public static final String PAY = "pay";
		public static final String CRASH = "crash";
		public static final String ONLINE = "online";
		
		/**
		 * The value of START is start_app, which differs from its constant name.
		 */
		public static final String START = "start_app";
		public static final String ROLE_LOGIN = "role_login"; 
		public static final String LOGOUT = "logout";
		
		/**
		 * START_ONLINE has the same value "online" as ONLINE, so the two names produce identical
		 * keys and cannot be told apart by value.
		 */
		public static final String START_ONLINE = "online";
		public static final String STOP_ONLINE = "stop_online";
		public static final String DESTROY_ONLINE = "destroy_online"; 
		
		/**
		 * These are the same event names as above with a third_ prefix, giving separate keys.
		 */
		public static final String THIRD_INIT = "third_init";
		public static final String THIRD_ACTIVATE = "third_activate";
		public static final String THIRD_REGISTER = "third_register"; 
		public static final String THIRD_LOGIN = "third_login";
		public static final String THIRD_PAY = "third_pay";
		public static final String THIRD_START = "third_start";
		
		
		public static final String TY_EVENT_GET_PHONE = "ty_event_get_phone";
		public static final String TY_EVENT_GET_TOKEN = "ty_event_get_token";
		public static final String TY_EVENT_GET_URL = "ty_event_get_url";
		
		public static final String OTHER = "other";
	}

	/**
	 * @description 事件extra中对应的key值
	 */
	public static final class EXT_KEY {
		/**
		 * Values are lower snake case except IN_LOGINPAGE, whose mixed-case value must be matched
		 * exactly because string comparison is case-sensitive.
		 */
		public static final String TODAY_HEAD = "today_head";
		public static final String INIT_RESULT = "init_result";
		public static final String REGISTER_RESULT = "register_result";
		public static final String LOGIN_AFTER_REGISTER_RESULT = "login_after_register_result";
		public static final String ROLE_CREATE = "role_create";
		public static final String ROLE_LEVEL_UP = "role_lvlup";
		public static final String COIN_GET = "coin_get";
		public static final String COIN_CONSUME = "coin_consume";
		public static final String REQUEST_PAY = "request_pay";
		//点击注册按钮
		public static final String CLICK_REGISTER_BUTTON = "click_register_button";
		//进入注册界面
		public static final String IN_REGISTER_PAGE = "in_register_page";
		//进入登陆界面(账号登录界面)
		public static final String IN_LOGINPAGE = "in_LoginPage";
	}

	/**
	 * NAME and CODE are independent literals, so a version change must update both.
	 */
	public static final class SDK_VERSION {
		public static final String NAME = "1.5";
		public static final int CODE = 15;
	}
}
