/*
 * Fixed values for the SDK's screens, with no methods and no state. The groups are string ids for
 * the login, register, account-switch, real-name and payment views; one resource file name;
 * Chinese display texts; int action codes; nine-patch and plain image file names; and ARGB colour
 * ints. Callers read the fields directly, so each group is a plain lookup table and no call order
 * applies.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * Holds only static final constants grouped in nested classes. String and int constants like these
 * are copied into every class that reads them at compile time, so changing a value here means
 * rebuilding those classes too, or they keep the old value.
 */
public class UiConstants {

    //可见控件id
    public static class ViewIds {
        //用户登录
        //账号输入框
        public static final String editAccount = "edit-account";
        //密码输入框
        public static final String editPassword = "edit-password";
        //登录按钮
        public static final String loginButton = "btn-login";
        //账号注册
        public static final String accountRegisterText = "text-account-register";
        //手机注册
        public static final String phoneRegisterText = "text-phone-register";
        //编辑框后退按钮
        public static final String backImage = "image-back";

        //用户注册
        //账号输入框
        public static final String editAccountAlt = "edit-account";
        //密码输入框
        public static final String editPasswordAlt = "edit-password";
        //注册按钮
        public static final String registerButton = "btn-register";
        //手机注册按钮
        public static final String phoneRegisterButton = "btn-phone-register";
        //退出按钮
        public static final String exitButton = "btn-exit";

        //登录注册关闭控件
        public static final String closeImage = "image-close";
        //手机注册关闭控件
        public static final String phoneRegisterCloseImage = "phone-register-image-close";
        //手机注册授权控件
        public static final String phoneRegisterAuthButton = "phone-register-btn-authorization";

        //浮动按钮，小ICON
        public static final String floatAccountImage = "float-image-account";

        //用户信息里切换账号按钮
        public static final String switchAccountInfo = "user-info-switch-account";
        //用户信息关闭控件
        public static final String userInfoCloseImage = "user-info-image-close";

        //账号切换确认
        public static final String confirmSwitchAccount = "make-sure-switch-account";
        //账号切换取消
        public static final String confirmCloseImage = "make-sure-image-close";

        //实名认证
        //实名认证姓名输入框
        public static final String certificationEditName = "certification-edit-name";
        //实名认证id号输入框
        public static final String certificationEditId = "certification-edit-id";
        //实名认证提交按钮
        public static final String certificationSureButton = "certification-btn-sure";

        /*支付方式*/
        public static final String paymentWechat = "payment-now-wechat";//微信支付
        /**
         * The payment ids share the payment- prefix, but the WeChat id above inserts a now-
         * segment, so a prefix test for payment-wechat does not match payment-now-wechat.
         */
        public static final String paymentAlipayWap = "payment-alipay-wap";//支付宝WAP支付
        /**
         * Unlike paymentAlipayWap, this id has no -wap ending, so among the payment ids a test for
         * a -wap ending matches paymentAlipayWap alone.
         */
        public static final String paymentUpmp = "payment-upmp";//银联WAP支付
        /**
         * This id and paymentDaijinjuan each have two hyphen-separated parts, so split("-") on
         * either gives an array of length 2.
         */
        public static final String paymentWanyoubi = "payment-wanyoubi";//玩游币
        public static final String paymentDaijinjuan = "payment-daijinjuan";//代金卷
        /**
         * The value ends in manualpay, so equals("payment-manual") is false while
         * startsWith("payment-manual") is true.
         */
        public static final String paymentManual = "payment-manualpay";//人工充值
        /**
         * split("-") gives three parts here: payment, tonglian and uppay. Code that takes only the
         * part after the first hyphen gets tonglian, not the whole method segment.
         */
        public static final String paymentTonglianUppay = "payment-tonglian-uppay";//通联银联支付
        //确认支付
        public static final String paymentMakeSure = "payment-make-sure";//确认支付

        /**
         * Ids are plain strings and compare by value. Fields with equal text, such as editAccount
         * and editAccountAlt or editPassword and editPasswordAlt, cannot be told apart by any
         * string comparison.
         */
        public static final String dialogCloseImage = "dialog-image-close";
    }


    //常量资源文件
    public static class AttrResources {
        //资源文件属性
        public static final String attrsFile = "attrs.xml";
    }

    //UI显示字符串
    public static class UiStrings {
        /**
         * The texts are Chinese literals stored directly in source, so this file has to be
         * compiled with the encoding it is saved in; a different source encoding garbles every
         * string in this class.
         */
        public static final String confirm = "确定";
        /**
         * String length counts UTF-16 units, and each Chinese character here is one unit, so
         * findPassword has length 4 and confirm above has length 2.
         */
        public static final String findPassword = "找回密码";
        /**
         * The three leading and three trailing spaces are part of the value. Trimming them changes
         * the length and the width of the text where it is shown.
         */
        public static final String accountHintPadded = "   6-20位字母或数字/手机号码   ";
        /**
         * Same padding as accountHintPadded. passwordHint below holds the same words without the
         * spaces.
         */
        public static final String passwordHintPadded = "   6-20位的密码   ";
        /**
         * Has no padding, unlike accountHintPadded, and its slash is the ASCII one; its length is
         * 8.
         */
        public static final String accountOrPhoneHint = "星河账号/手机号";
        /**
         * Many hints state the 6-20 length, and several state 6 digits for codes. No shared
         * constant holds these numbers, so a new range means editing each string by hand.
         */
        public static final String passwordHint = "6-20位的密码";
        /**
         * Begins with the text of phoneHint, so phoneLoginHint.startsWith(phoneHint) is true; use
         * equals to tell the two apart.
         */
        public static final String phoneLoginHint = "输入手机号验证登录";
        /**
         * smsCodeHint, enterSmsCodeHint and smsCodeDigitsHint are three different texts for SMS
         * codes. None equals another, so a lookup by text finds exactly one of them.
         */
        public static final String smsCodeHint = "6位纯数字短信验证码";
        /**
         * Mixes the ideographic 、 with an ASCII comma. split(",") gives two parts and split("、")
         * gives two different parts, so neither separator alone divides all three clauses.
         */
        public static final String accountRuleHint = "6-20位字母、数字,首位为字母";
        /**
         * Same text as passwordHint, but a separate field, so editing one leaves the other
         * unchanged.
         */
        public static final String passwordHintAlt = "6-20位的密码";
        /**
         * This hint and newPasswordHint have length 9 and differ only at index 6, 旧 against 新.
         */
        public static final String oldPasswordHint = "6-20位的旧密码";
        public static final String newPasswordHint = "6-20位的新密码";
        /**
         * This hint and the two after it begin with 请输入, while idNameHint to smsCodeDigitsHint
         * begin with 输入. startsWith("输入") is false for these three, but contains("输入") is true.
         */
        public static final String enterSmsCodeHint = "请输入6位短信验证码";
        public static final String enterAccountHint = "请输入6-20位字母、数字的账号";
        public static final String enterVerifyCodeHint = "请输入6位数字的验证码";
        /**
         * idNameHint and idNumberHint share the prefix 输入身份证, so a startsWith test on that prefix
         * matches both.
         */
        public static final String idNameHint = "输入身份证上的姓名";
        public static final String idNumberHint = "输入身份证号码";
        public static final String phoneHint = "输入手机号";
        public static final String smsCodeDigitsHint = "输入6位数字的短信验证码";
        public static final String loginPasswordHint = "6-20位的登录密码";
        /**
         * The exclamation mark is the ASCII !, not the full-width U+FF01, so a search for the
         * full-width form finds nothing here.
         */
        public static final String certificationSuccess = "恭喜!实名认证成功";
        public static final String registerAccount = "注册账号";
        public static final String userAgreement = "用户协议";
        public static final String lowAccountSecurity = "账号安全性低";
        public static final String bindWithoutVerify = "免验证绑定";
        public static final String smsVerify = "短信验证";
        public static final String login = "登录";
        /**
         * sendVerifyCode begins with this text, so sendVerifyCode.startsWith(send) is true;
         * compare with equals to keep the two buttons apart.
         */
        public static final String send = "发送";
        public static final String registerNow = "立即注册";
        /**
         * phoneQuickRegister and phoneQuickLogin share their first four characters and differ only
         * in the last two.
         */
        public static final String phoneQuickRegister = "手机一键注册";
        public static final String phoneQuickLogin = "手机一键登录";
        public static final String authorize = "授权";
        public static final String sendVerifyCode = "发送验证码";
        public static final String verifyAndEnterGame = "验证并进入游戏";
        public static final String finishBinding = "完成绑定";
        /**
         * resetAndLogin and resetPassword share only the two-character prefix 重置.
         */
        public static final String resetAndLogin = "重置并登录";
        public static final String verifyNow = "立即验证";
        public static final String resetPassword = "重置密码";
        public static final String contactService = "联系客服";
        public static final String packageInfo = "包体信息";
        public static final String realNameVerify = "实名验证";
        /**
         * Uses the full-width comma U+FF0C, the only one in UiStrings; accountRuleHint uses the
         * ASCII comma, so a search for one comma character misses the other string.
         */
        public static final String exitToLoginConfirm = "是否退出游戏，返回登录界面";
        /**
         * phoneBindSuccess and phoneUnbindSuccess both contain 绑 and both end in 成功, so contains
         * or endsWith cannot tell them apart; use equals.
         */
        public static final String phoneBindSuccess = "手机绑定成功";
        public static final String phoneUnbindSuccess = "手机解绑成功";
        /**
         * Same text as phoneQuickRegister, and a separate field. Keep both in step if the wording
         * changes.
         */
        public static final String phoneQuickRegisterAlt = "手机一键注册";

        /**
         * The progress texts end in three ASCII periods, not a single ellipsis character, so each
         * is three characters longer than its Chinese word.
         */
        public static final String initializing = "初始化...";
        /**
         * Every progress text, initializing included, has length 6: three Chinese characters
         * followed by three periods.
         */
        public static final String loggingIn = "登录中...";
        /**
         * The seven texts from loggingIn to paying all end in 中..., so endsWith("中...") is true
         * for each of them and false for initializing.
         */
        public static final String registering = "注册中...";
        public static final String loading = "加载中...";
        public static final String verifying = "验证中...";
        public static final String requesting = "请求中...";
        public static final String submitting = "提交中...";
        public static final String paying = "支付中...";

    }

    /**
     * Several names share one value, and Java rejects two case labels with the same constant in
     * one switch, so only one name per value can be used as a case.
     */
    public static class ActionCodes {
        /**
         * Declaration order is not numeric order. Values fall in runs: 1-9, 16-25, 32-41, 48-57,
         * 64-73, 80-89, 96-105, 112-119 and 128-134. Search by value before adding one.
         */
        public static final int code1 = 1;
        /**
         * Every name is code followed by its value, so code2 is 2. Only code19b and code134b to
         * code134e add a letter after the digits.
         */
        public static final int code2 = 2;
        public static final int code3 = 3;
        public static final int code4 = 4;
        /**
         * Each run starts at a multiple of 16 and spans at most ten values. 48 is 0x30 and 57 is
         * 0x39, so within a run the low hex digit goes from 0 to 9.
         */
        public static final int code48 = 48;
        public static final int code49 = 49;

        public static final int code50 = 50;
        public static final int code51 = 51;
        public static final int code52 = 52;
        public static final int code53 = 53;
        public static final int code54 = 54;
        public static final int code55 = 55;
        public static final int code56 = 56;
        public static final int code57 = 57;
        /**
         * Declared with the 48-57 run, but 64 opens the next run, which continues with 65 to 73.
         */
        public static final int code64 = 64;

        /**
         * 65 to 73 are 0x41 to 0x49, the same low digits 1 to 9 that code1 to code9 have in the
         * first run.
         */
        public static final int code65 = 65;

        public static final int code66 = 66;
        public static final int code67 = 67;
        public static final int code68 = 68;
        public static final int code69 = 69;

        /**
         * code70 to code72 continue the 64 run after a blank line; code73 sits further down,
         * beside the 134 group.
         */
        public static final int code70 = 70;
        public static final int code71 = 71;
        public static final int code72 = 72;

        /**
         * 80 to 86 are 0x50 to 0x56; code87 to code89 complete this run much further down.
         */
        public static final int code80 = 80;
        public static final int code81 = 81;
        public static final int code82 = 82;
        public static final int code83 = 83;
        public static final int code84 = 84;
        public static final int code85 = 85;
        public static final int code86 = 86;

        /**
         * 5 to 9 continue the 1-4 run at the top, although they are declared after the 80s.
         */
        public static final int code5 = 5;
        /**
         * A value is its run's multiple of 16 plus the low digit: code5 is 0 + 5, code21 is 16 + 5
         * and code53 is 48 + 5.
         */
        public static final int code6 = 6;
        public static final int code7 = 7;
        public static final int code8 = 8;
        public static final int code9 = 9;
        /**
         * 16 to 25 are 0x10 to 0x19. code19b, declared in the 32 run, holds 19 from this run as
         * well.
         */
        public static final int code16 = 16;
        public static final int code17 = 17;
        public static final int code18 = 18;
        public static final int code19 = 19;
        public static final int code20 = 20;
        public static final int code21 = 21;
        public static final int code22 = 22;
        public static final int code23 = 23;
        public static final int code24 = 24;
        public static final int code25 = 25;

        /**
         * No field in this class has the value 35.
         */
        public static final int code32 = 32;
        /**
         * code32 to code34 are 0x20 to 0x22; the run picks up again at code36, after code19b.
         */
        public static final int code33 = 33;
        public static final int code34 = 34;
        /**
         * Equal to code19, so a test against either name is true for both.
         */
        public static final int code19b = 19;

        /**
         * 36 to 41 are 0x24 to 0x29, ending at low digit 9 like the other full runs.
         */
        public static final int code36 = 36;
        public static final int code37 = 37;
        public static final int code38 = 38;
        public static final int code39 = 39;
        public static final int code40 = 40;
        public static final int code41 = 41;

        /**
         * Ends the 64 run. It is declared apart from 64-72.
         */
        public static final int code73 = 73;

        /**
         * code134b to code134e and code134 all equal 134, so a check for any one of them is true
         * for all five.
         */
        public static final int code134b = 134;
        /**
         * Each use of a compile-time constant holds the literal 134, so at run time nothing
         * records which of the five names a check was written with.
         */
        public static final int code134c = 134;
        public static final int code134d = 134;
        public static final int code134e = 134;


        /**
         * 87 to 89 are 0x57 to 0x59 and close the run that code80 begins.
         */
        public static final int code87 = 87;
        public static final int code88 = 88;
        public static final int code89 = 89;

        /**
         * 96 to 105 are 0x60 to 0x69, a full ten-value run declared in order.
         */
        public static final int code96 = 96;
        public static final int code97 = 97;
        public static final int code98 = 98;
        public static final int code99 = 99;
        public static final int code100 = 100;
        public static final int code101 = 101;
        public static final int code102 = 102;
        public static final int code103 = 103;
        public static final int code104 = 104;
        public static final int code105 = 105;

        /**
         * 112 to 119 are 0x70 to 0x77; this run stops at low digit 7, so 120 and 121 have no
         * field.
         */
        public static final int code112 = 112;
        public static final int code113 = 113;
        public static final int code114 = 114;
        public static final int code115 = 115;
        public static final int code116 = 116;
        public static final int code117 = 117;
        public static final int code118 = 118;
        public static final int code119 = 119;
        /**
         * 131 and 132 have no field. 133 and 134 close this run.
         */
        public static final int code128 = 128;
        /**
         * 128 to 130 are 0x80 to 0x82 and 133 is 0x85. 134, which is 0x86, is the highest value in
         * the class.
         */
        public static final int code129 = 129;
        public static final int code130 = 130;
        public static final int code133 = 133;
        /**
         * Also 134, like code134b to code134e above.
         */
        public static final int code134 = 134;


    }

    //九宫格背景
    public static class NinePatchImages {
        /**
         * The .9.png suffix is Android's nine-patch naming. The image carries a one-pixel border
         * marking the parts that stretch and the content area, so these fit backgrounds whose size
         * varies.
         */
        public static final String zendanixOrangePress = "zendanix_orange_press.9.png";

        /**
         * A pressed file pairs with a normal one by swapping the last word before .9.png, as with
         * blue_button_normal and blue_button_pressed. The suffix is six characters, so cutting six
         * from the end leaves the base name.
         */
        public static final String blueButtonNormal = "blue_button_normal.9.png";
        public static final String blueButtonPressed = "blue_button_pressed.9.png";
        /**
         * Has no colour prefix and no normal or pressed partner among these names.
         */
        public static final String buttonDisable = "button_disable.9.png";
        /**
         * drop_down has an underscore in it, while DrawableNames.dropdownBtnNormal is spelled
         * dropdown. A search for either spelling misses the other file.
         */
        public static final String dropDown = "drop_down.9.png";
        public static final String editText = "edit_text.9.png";
        public static final String floatviewBgLeft = "floatview_bg_left.9.png";
        public static final String floatviewBgRight = "floatview_bg_right.9.png";
        /**
         * login_bg and login_skin_bg share only the login_ prefix, and startsWith("login_") also
         * matches login_green_normal and login_green_pressed below.
         */
        public static final String loginBg = "login_bg.9.png";
        public static final String loginSkinBg = "login_skin_bg.9.png";
        /**
         * orange1_ and orange_ are separate prefixes: startsWith("orange_") matches the three
         * orange_button files but none of the orange1 ones.
         */
        public static final String orange1ButtonNormal = "orange1_button_normal.9.png";
        public static final String orange1ButtonPressed = "orange1_button_pressed.9.png";
        public static final String orangeButtonNormal = "orange_button_normal.9.png";
        public static final String orangeButtonPressed = "orange_button_pressed.9.png";
        /**
         * Adds a selected state, which the blue and orange1 sets do not have.
         */
        public static final String orangeButtonSelected = "orange_button_selected.9.png";
        public static final String pupBg = "pup_bg.9.png";
        public static final String transparent = "transparent.9.png";
        /**
         * The green and red buttons number their states 1 and 2 instead of normal and pressed; the
         * names do not say which number is which state.
         */
        public static final String buttonGreen1 = "button_green_1.9.png";
        public static final String buttonGreen2 = "button_green_2.9.png";
        public static final String buttonRed1 = "button_red_1.9.png";
        public static final String buttonRed2 = "button_red_2.9.png";
        public static final String loginGreenNormal = "login_green_normal.9.png";
        public static final String loginGreenPressed = "login_green_pressed.9.png";
        public static final String navLine1 = "nav_line_1.9.png";
        public static final String navLine2 = "nav_line_2.9.png";
        public static final String payInfoBg = "pay_info_bg.9.png";
        /**
         * zendanix_kuang.9.png and DrawableNames.kuang, kuang.png, are different files; only this
         * one carries the nine-patch suffix.
         */
        public static final String zendanixKuang = "zendanix_kuang.9.png";
        /**
         * Pairs with zendanixOrangePress through unpress against press. contains("_press") is true
         * only for the press file, because here the underscore is followed by un.
         */
        public static final String zendanixOrangeUnpress = "zendanix_orange_unpress.9.png";
        public static final String registerBtnBg = "register_btn_bg.9.png";
        public static final String tipsBox = "tips_box.9.png";
        /**
         * portrait_float_big_bg.9.png ends with float_big_bg.9.png, so endsWith(floatBigBg) is
         * true for both names.
         */
        public static final String floatBigBg = "float_big_bg.9.png";
        public static final String titleOrangeBg = "title_orange_bg.9.png";
        public static final String userCenterTabBg = "user_center_tab_bg.9.png";
        public static final String inputBox = "input_box.9.png";
        public static final String portraitFloatBigBg = "portrait_float_big_bg.9.png";
        public static final String portraitTitleBg = "portrait_title_bg.9.png";
        /**
         * Adds _skin to the drop_down base, whereas in loginSkinBg the word skin sits in the
         * middle of the name.
         */
        public static final String dropDownSkin = "drop_down_skin.9.png";
        /**
         * This is the _new nine-patch; DrawableNames.zendanixLoginProgressBg is a plain .png
         * without _new, so the two names point to different files.
         */
        public static final String zendanixLoginProgressBgNew = "zendanix_login_progress_bg_new.9.png";
    }

    //图片名称
    public static class DrawableNames {
        /**
         * Plain images with no stretch border. File names are case-sensitive, so each string must
         * match its file exactly.
         */
        public static final String adImage = "ad.png";
        /**
         * Pairs with dropdownBtnNormal further down by inserting _skin before .png.
         */
        public static final String dropdownBtnNormalSkin = "dropdown_btn_normal_skin.png";
        public static final String floatviewFuli = "floatview_fuli.png";
        public static final String floatviewGift = "floatview_gift.png";
        public static final String floatviewItemBg = "floatview_item_bg.png";
        public static final String floatviewMessage = "floatview_message.png";
        /**
         * Red-dot variants end in _redpoint, here and in appiconHoverRedpoint, newsRedpoint and
         * giftpackRedpoint. zendanixFloatviewGiftRed ends in _red instead, so a search for
         * redpoint misses it.
         */
        public static final String floatviewMessageRedpoint = "floatview_message_redpoint.png";
        public static final String zendanixFloatviewGiftRed = "zendanix_floatview_gift_red.png";
        public static final String floatviewService = "floatview_service.png";
        public static final String floatviewUser = "floatview_user.png";
        /**
         * getverifycode.png is the ending of regetverifycode.png, so
         * regetverifycode.endsWith(getverifycode) is true; use equals to keep them apart.
         */
        public static final String getverifycode = "getverifycode.png";
        public static final String logoLogin201606 = "logo_login_201606.png";
        public static final String moreNormal = "more_normal.png";
        public static final String morePressed = "more_pressed.png";
        public static final String regetverifycode = "regetverifycode.png";
        public static final String smArrowDown = "sm_arrow_down.png";
        public static final String smArrowUp = "sm_arrow_up.png";
        /**
         * The capital C and M are part of the name. On Android file names are case-sensitive, so
         * sm_chargemoney.png would be a different file.
         */
        public static final String smChargeMoney = "sm_ChargeMoney.png";
        public static final String smMall = "sm_Mall.png";
        /**
         * sm_rectangle is all lower case, while sm_ChargeMoney, sm_Mall and sm_Retreat have
         * capitals, so no single case rule builds the sm_ names.
         */
        public static final String smRectangle = "sm_rectangle.png";
        public static final String smRetreat = "sm_Retreat.png";
        /**
         * The field is spelled vertical, the string vertital. Only the string is a file name.
         */
        public static final String verticalBackNormal = "vertital_back_normal.png";
        public static final String verticalBackPressed = "vertital_back_pressed.png";

        /**
         * close_1 and close_2 are here, close_3 and close_4 further down: four numbered close
         * images declared in three places.
         */
        public static final String close1 = "close_1.png";
        public static final String close2 = "close_2.png";

        /**
         * One of only two JPEG entries, with textAd. JPEG has no alpha channel, so these images
         * cannot carry transparency.
         */
        public static final String exitDefault = "exit_default.jpg";
        public static final String gou = "gou.png";

        /**
         * appicon_normal and appicon_hover form a pair, and only the hover image has a _redpoint
         * version.
         */
        public static final String appiconHover = "appicon_hover.png";
        public static final String appiconHoverRedpoint = "appicon_hover_redpoint.png";
        public static final String appiconNormal = "appicon_normal.png";
        /**
         * These name their states false and true, while radioSelected and radioUnSelected use
         * selected and un_selected.
         */
        public static final String checkFalse = "check_false.png";
        public static final String checkTrue = "check_true.png";
        public static final String coinPayClose1 = "coin_pay_close1.png";
        public static final String dropdownBtnNormal = "dropdown_btn_normal.png";
        public static final String zendanixPassword = "zendanix_password.png";
        public static final String zendanixPhoneIcon = "zendanix_phone_icon.png";
        public static final String zendanixRemarkBg = "zendanix_remark_bg.png";
        public static final String zendanixRightNext = "zendanix_right_next.png";
        public static final String zendanixShareRule = "zendanix_share_rule.png";
        public static final String zendanixUserAccount = "zendanix_user_account.png";
        public static final String zendanixVerification = "zendanix_verification.png";
        public static final String zendanixWjyLoadBg = "zendanix_wjy_load_bg.png";
        public static final String zendanixXsmm = "zendanix_xsmm.png";
        public static final String zendanixYcmm = "zendanix_ycmm.png";
        public static final String phoneLoginSwichIcon = "phone_login_swich_icon.png";
        public static final String textAd = "text_ad.jpg";
        public static final String userMore1 = "user_more_1.png";
        public static final String userMore2 = "user_more_2.png";
        public static final String zendanixPhone = "zendanix_phone.png";
        public static final String attention = "attention.png";
        /**
         * go_back.png and go_back2.png share the base go_back, and the 2 comes right before .png
         * with no underscore, unlike close_1.
         */
        public static final String goBack = "go_back.png";
        public static final String close3 = "close_3.png";
        public static final String zendanixCloseDele2 = "zendanix_close_dele2.png";
        /**
         * The four contact_service_ icons differ only in their last word, so
         * startsWith("contact_service_") selects exactly these four.
         */
        public static final String contactServicePhone = "contact_service_phone.png";
        public static final String contactServiceEmail = "contact_service_email.png";
        public static final String contactServiceQq = "contact_service_qq.png";
        public static final String contactServiceWechat = "contact_service_wechat.png";
        public static final String defaultAccountIcon = "default_account_icon.png";
        public static final String welfare = "welfare.png";
        public static final String information = "information.png";

        /**
         * The only ic_ name: startsWith("icon_") skips it, while startsWith("ic") matches it and
         * every icon_ file.
         */
        public static final String icShareCopy1 = "ic_share_copy1.png";
        public static final String iconBack = "icon_back.png";
        public static final String iconClose = "icon_close.png";
        public static final String iconCloseBlack1 = "icon_close_black1.png";
        public static final String iconGame = "icon_game.png";
        public static final String iconGift = "icon_gift.png";
        public static final String iconTx = "icon_tx.png";
        public static final String kuang = "kuang.png";
        public static final String lineAd = "line_ad.png";
        public static final String mark1 = "mark_1.png";
        public static final String mark2 = "mark_2.png";
        public static final String qrTips = "qr_tips.png";
        /**
         * The string begins shoumeg_, not zendanix_. It is a different name from
         * zendanixCloseDele2.
         */
        public static final String shoumegCloseDele = "shoumeg_close_dele.png";
        /**
         * These two differ only in their last three letters, lan against por.
         */
        public static final String zendanixAdCloseLan = "zendanix_ad_close_lan.png";
        public static final String zendanixAdClosePor = "zendanix_ad_close_por.png";
        public static final String zendanixBindPhone = "zendanix_bind_phone.png";
        public static final String zendanixChangePassword = "zendanix_change_password.png";
        public static final String zendanixHelp = "zendanix_help.png";
        public static final String zendanixIdNumber = "zendanix_id_number.png";
        public static final String zendanixIllustrate = "zendanix_illustrate.png";
        public static final String zendanixKonzhongkuan = "zendanix_konzhongkuan.png";
        /**
         * zendanix_login_loading_new.png inserts _new before .png, so a startsWith test on
         * zendanix_login_loading matches both this file and the next.
         */
        public static final String zendanixLoginLoading = "zendanix_login_loading.png";
        public static final String zendanixLoginLoadingNew = "zendanix_login_loading_new.png";
        public static final String zendanixLoginProgressBg = "zendanix_login_progress_bg.png";
        /**
         * Same base name as NinePatchImages.zendanixOrangePress but without .9, so it refers to a
         * separate file.
         */
        public static final String zendanixOrangePressImage = "zendanix_orange_press.png";
        public static final String emailIcon = "email_icon.png";
        public static final String noBbsNews = "no_bbs_news.png";
        /**
         * selected.png is the ending of un_selected.png, radio_selected.png and
         * radio_un_selected.png, so endsWith("selected.png") matches four file names in this
         * class.
         */
        public static final String selected = "selected.png";
        public static final String unSelected = "un_selected.png";
        public static final String logoIcon = "logo_icon.png";
        public static final String bank = "bank.png";
        public static final String localize = "localize.png";
        public static final String person = "person.png";
        public static final String radio = "radio.png";
        public static final String radioBig = "radio_big.png";
        /**
         * wyb_button_un marks its other state with a trailing _un, while un_selected puts un_
         * first, so no single prefix or suffix rule finds every un state.
         */
        public static final String wybButton = "wyb_button.png";
        public static final String wybButtonUn = "wyb_button_un.png";
        /**
         * The three icon_pay_ files share one prefix. iconPayUpmp has upmp in common with
         * ViewIds.paymentUpmp, but they are separate strings and nothing here links them.
         */
        public static final String iconPayWx = "icon_pay_wx.png";
        public static final String iconPayAlipay = "icon_pay_alipay.png";
        public static final String iconPayUpmp = "icon_pay_upmp.png";
        public static final String qrpay = "qrpay.png";
        public static final String skinVerify = "skin_verify.png";
        public static final String skinPhone = "skin_phone.png";
        public static final String radioSelected = "radio_selected.png";
        public static final String radioUnSelected = "radio_un_selected.png";
        public static final String bgGray = "bg_gray.png";
        public static final String submitSuccess = "submit_success.png";

        /**
         * news and giftpack each have a red-dot partner made by inserting _redpoint before .png.
         */
        public static final String news = "news.png";
        public static final String newsRedpoint = "news_redpoint.png";
        public static final String giftpack = "giftpack.png";
        public static final String giftpackRedpoint = "giftpack_redpoint.png";
        public static final String bbs = "bbs.png";
        public static final String account = "account.png";
        public static final String customerService = "customer_service.png";
        public static final String close4 = "close_4.png";
        public static final String go = "go.png";
        public static final String djjIcon = "djj_icon.png";

        /**
         * integral_icon and wyb_icon end in _icon, as djj_icon, qq_icon and phone_icon do.
         */
        public static final String integralIcon = "integral_icon.png";
        public static final String wybIcon = "wyb_icon.png";

        public static final String amount = "amount.png";
        public static final String record = "record.png";
        public static final String certification = "certification.png";
        public static final String password = "password.png";
        public static final String goBack2 = "go_back2.png";

        /**
         * option_left and option_right, and the two consulting_service_tab files, differ only in
         * their final word.
         */
        public static final String optionLeft = "option_left.png";
        public static final String optionRight = "option_right.png";
        public static final String consultingServiceTabLeft = "consulting_service_tab_left.png";
        public static final String consultingServiceTabRight = "consulting_service_tab_right.png";

        public static final String refresh = "refresh.png";
        public static final String nothing = "nothing.png";
        public static final String help = "help.png";
        public static final String qqIcon = "qq_icon.png";
        /**
         * phone_icon.png is a different file from contactServicePhone's contact_service_phone.png
         * and from zendanixPhoneIcon's zendanix_phone_icon.png.
         */
        public static final String phoneIcon = "phone_icon.png";

    }

    //色值
    public static class Colors {
        /**
         * Each value packs ARGB into one int: alpha in the top byte, then red, green and blue.
         * 0xff6ab7ec is alpha 255, red 106, green 183, blue 236. Hex literals above 0x7fffffff
         * still fit an int and are negative numbers, so compare them as int. A long like
         * 0xff6ab7ecL is not equal to them.
         */
        public static final int colorNavy = 0xff6ab7ec;
        /**
         * 0xff3f89bc is alpha 255, red 63, green 137 and blue 188; (c >> 16) & 0xff extracts red,
         * 0x3f = 63.
         */
        public static final int colorTeal = 0xff3f89bc;
        /**
         * 0xff0da9df is red 13, green 169 and blue 223.
         */
        public static final int colorCharcoal = 0xff0da9df;
        /**
         * Equal to colorSteelAlt.
         */
        public static final int colorSteel = 0xff444444;
        /**
         * 0xffebeced is red 235, green 236 and blue 237; colorSand, 0xffeeeced, differs only in
         * red, at 238.
         */
        public static final int colorCream = 0xffebeced;
        /**
         * Equal red, green and blue make a grey: 0xcc is 204 here, colorGraphite is 0x99 = 153 and
         * colorSlate is 0x65 = 101.
         */
        public static final int colorSilver = 0xffcccccc;
        /**
         * Alpha 0, so this is fully transparent. As an int it is simply 0.
         */
        public static final int colorTransparent = 0x00000000;
        public static final int colorGraphite = 0xff999999;
        public static final int colorSlate = 0xff656565;
        /**
         * Grey 202 (0xca), just above colorOlive at 193 (0xc1) and colorPewter at 191 (0xbf).
         */
        public static final int colorMist = 0xffcacaca;
        /**
         * Equal to colorSmokeAlt.
         */
        public static final int colorSmoke = 0xfff5f5f5;
        /**
         * Grey 51 (0x33). Its top bit is set, as in every opaque colour here, so the int is
         * negative.
         */
        public static final int colorInk = 0xff333333;
        /**
         * As an int, 0xff444444 is -12303292, the same value colorSteel has.
         */
        public static final int colorSteelAlt = 0xff444444;
        /**
         * 0xffee7942 is opaque, with red 238, green 121 and blue 66.
         */
        public static final int colorPeach = 0xffee7942;
        public static final int colorOlive = 0xffc1c1c1;
        public static final int colorSand = 0xffeeeced;
        public static final int colorPewter = 0xffbfbfbf;
        /**
         * Red, green and blue are all 100 (0x64), a mid grey.
         */
        public static final int colorAzure = 0xff646464;
        /**
         * 0xff676968 is red 103, green 105 and blue 104, within 2 of one another, so it sits close
         * to colorAzure's grey 100.
         */
        public static final int colorCrimson = 0xff676968;
        /**
         * colorIndigo is grey 53 (0x35) and colorPine grey 52 (0x34), one step apart in every
         * channel.
         */
        public static final int colorIndigo = 0xff353535;
        /**
         * 0xffed741e is red 237, green 116 and blue 30; colorPeach, at 238, 121 and 66, is close
         * to it.
         */
        public static final int colorAmber = 0xffed741e;
        public static final int colorPine = 0xff343434;
        /**
         * All four bytes are 255, so as an int this is -1.
         */
        public static final int colorWhite = 0xffffffff;
        /**
         * 0xfff4c6b7 is red 244, green 198 and blue 183.
         */
        public static final int colorPearl = 0xfff4c6b7;
        public static final int colorSmokeAlt = 0xfff5f5f5;
        /**
         * Grey 239 (0xef), lighter than colorCream's channels and darker than colorSmoke's 245
         * (0xf5).
         */
        public static final int colorFog = 0xffefefef;
    }
}
