/*
 * Drives the game SDK's startup, its one-tap phone number lookup and several account and reporting
 * calls through one GameSdk singleton. getInstance must run first; initSdk then reads manifest
 * metadata and app info into the instance, collects device data and posts the init request. The
 * reply reaches onActivated, which stores server settings, picks the floating view style, marks
 * the SDK initialized and replays whatever login, register or phone request was queued in
 * pendingAction. Phone lookup first asks the server for a known number, then falls back to a
 * carrier auth request and a verify request. Every request carries the shared fields from
 * buildCommonParams or buildCommonJson.
 */
package com.veldezo.zendanix.sdk.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.app.core.ParamBuilder;
import com.veldezo.zendanix.sdk.app.core.SdkManager;
import com.veldezo.zendanix.sdk.app.init.AppInitializer;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.callback.ActivateListener;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialog;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.dialog.ThemedExitDialog;
import com.veldezo.zendanix.sdk.game.floatview.EventReceiver;
import com.veldezo.zendanix.sdk.game.floatview.FloatStyle;
import com.veldezo.zendanix.sdk.game.floatview.FloatViewManager;
import com.veldezo.zendanix.sdk.game.floatview.MenuItemBean;
import com.veldezo.zendanix.sdk.game.floatview.NewMessageReceiver;
import com.veldezo.zendanix.sdk.game.floatview.RedPointFlags;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;
import com.veldezo.zendanix.sdk.game.floatview.listener.OnFloatClickListener;
import com.veldezo.zendanix.sdk.game.floatview.listener.OnMenuItemClickListener;
import com.veldezo.zendanix.sdk.game.floatview.listener.OnRefreshListener;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.AdDialog;
import com.veldezo.zendanix.sdk.game.model.AddictionResult;
import com.veldezo.zendanix.sdk.game.model.AuthResult;
import com.veldezo.zendanix.sdk.game.model.ExitPopResult;
import com.veldezo.zendanix.sdk.game.model.InitResult;
import com.veldezo.zendanix.sdk.game.model.PhoneResult;
import com.veldezo.zendanix.sdk.game.model.UserInfo;
import com.veldezo.zendanix.sdk.game.model.UserMemResult;
import com.veldezo.zendanix.sdk.game.model.parser.AddictionResultParser;
import com.veldezo.zendanix.sdk.game.model.parser.AuthResultParser;
import com.veldezo.zendanix.sdk.game.model.parser.ExitPopResultParser;
import com.veldezo.zendanix.sdk.game.model.parser.InitResultParser;
import com.veldezo.zendanix.sdk.game.model.parser.PhoneResultParser;
import com.veldezo.zendanix.sdk.game.model.parser.StringResultParser;
import com.veldezo.zendanix.sdk.game.model.parser.UserMemResultParser;
import com.veldezo.zendanix.sdk.game.verify.ProcessHelper;
import com.veldezo.zendanix.sdk.network.ImageLoadTask;
import com.veldezo.zendanix.sdk.network.NetworkRequestTask;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.network.TextRequestTask;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.security.SignUtil;
import com.veldezo.zendanix.sdk.service.NotificationService;
import com.veldezo.zendanix.sdk.strongupdate.check.DigestUtil;
import com.veldezo.zendanix.sdk.strongupdate.check.UpdateChecker;
import com.veldezo.zendanix.sdk.util.AccountStorage;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.AssetUtil;
import com.veldezo.zendanix.sdk.util.CacheUtil;
import com.veldezo.zendanix.sdk.util.ChannelUtil;
import mobi.zendanix.tj.util.DeviceInfo;
import mobi.zendanix.tj.util.DeviceInfoCollector;
import com.veldezo.zendanix.sdk.util.ModuleUtil;
import com.veldezo.zendanix.sdk.util.LogUtil;
import com.veldezo.zendanix.sdk.util.PreferenceStore;
import com.veldezo.zendanix.sdk.util.RequestEncoder;
import com.veldezo.zendanix.sdk.util.SignatureUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.sdk.util.RandomGenerator;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ActivateListener, so each activate(this) call routes the init reply back into
 * onActivated or onSystemError on this object. Most state is kept per instance, but many values
 * other classes read (service contacts, platform, subject) are static and outlive destroy.
 */
public class GameSdk implements ActivateListener {

    public static final String loginViewName = "login_view";

    /**
     * Static, so every user of the SDK shares it; setUserInfo resets it to null each time a user
     * is set.
     */
    public static Bitmap defaultImage;

    /**
     * Filled from the init reply in onActivated and null until the first successful activation;
     * these are static so screens can read them without the instance.
     */
    public static String gameCode;
    public static String servicePhone;
    public static String serviceQq;
    public static String serviceWebsite;
    public static String serviceHotline;
    public static String noticeUrl;
    public static String agreementUrl;
    public static String privacyUrl;
    public static String helpUrl;

    public static String extraInfo;
    public static Context initContext; // 保存初始化时候的context

    /**
     * Always the application context, set by the constructor, so Toasts, services and requests
     * here never hold an Activity; destroy sets it back to null.
     */
    private static Context context;
    public static GameLoginListener sdkListener;
    private static GameSdk instance;
    /**
     * Becomes true only in onActivated after a reply with code "0"; fetchPhoneNumber and
     * checkUserReady gate on it.
     */
    private boolean initialized;
    /**
     * loginAccount, password, phone and verifyCode, with the two callbacks below, hold the
     * arguments of a login or register call while the init request is in flight, so onActivated
     * can replay the call with them.
     */
    private String loginAccount;
    private String password;
    private String phone;
    private String verifyCode;
    private LoginCallback loginCallback;
    private RegisterCallback registerCallback;
    private ResultCallback initListener;
    /**
     * Names the call waiting for activation: 1 account login, 2 register, 3 phone-code login, 4
     * login UI, 5 phone lookup, 6 quick login, 0 none. Only one value is held, so a second entry
     * call before the reply replaces the first one's action.
     */
    private int pendingAction = 0;
    private InitResult initResult;
    public static String[] allowedPackages;
    public static String packageName;
    private int packageId;
    private String packetChannel;
    private String defaultTypeId;
    private String altTypeId;
    private int retryCount;
    private String sessionId;
    private int gameId;
    private String gameName;
    private int exitDialogResId;
    private int minAmount;
    private String appSigns[];
    private boolean landscape = true;
    private String loginKey = "";
    private UserInfo userInfo;
    private String channelId;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;
    private ExitDialog exitDialog;
    private ThemedExitDialog themedExitDialog;

    public static String pendingMessage = "";
    public static boolean pendingFlag = false;
    public static boolean landscapeEnabled = true;
    /**
     * Set in onActivated: "sm" when the init reply's subject is "1", "cl" for any other value.
     */
    public static String subjectCode = "sm";
    /**
     * Sent as the "platform" field by buildCommonParams, buildCommonJson and the auth URLs.
     */
    public static String platformId = "1";
    public String sessionKey;
    public String sessionToken;
    /**
     * Passed to UpdateChecker.check from initSdk together with the game and package ids.
     */
    public String sdkFlavor = "zendanix";
    /**
     * A Handler built without a Looper argument binds to the thread that first constructs this
     * object; the pre-Lollipop phone route posts its follow-up request back through it from a
     * worker thread.
     */
    private Handler handler = new Handler();

    /**
     * Null until activation succeeds; fetchPhoneNumber reads its phone fetch mode and
     * checkRealName its real-name mode.
     */
    public InitResult getInitResult() {
        return initResult;
    }

    /**
     * Comes from the init reply's device code, so it is null before activation; it is the
     * device_code field of every request and the first part of each sign hash.
     */
    public String getDeviceId() {
        return deviceId;
    }

    private String deviceId;
    private DeviceInfo deviceInfo;

    public boolean isLandscape() {
        return landscape;
    }

    // 外部接口的处理屏幕横竖屏方式
    public void setLandscape(boolean sdkIsLandscape) {
        this.landscape = sdkIsLandscape;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // The head image cached for the last user is not this one's.
        defaultImage = null;
    }

    /**
     * Reads the bundled data.sm asset as JSON and copies its ids into the SdkConstants cache
     * fields, which buildCommonParams, buildCommonJson and the auth URLs later send. If parsing
     * throws, the exception is printed and every cache field keeps its previous value, because the
     * constructor fails before any assignment.
     */
    public static void loadSdkData(Context context) {
        String data = AssetUtil.readAsset(context, "data.sm");
        DebugLog.d("data = " + data);
        JSONObject object = null;
        try {
            object = new JSONObject(data);
            // optString yields an empty string for a missing key, so an absent entry is cached as
            // "" rather than null.
            SdkConstants.cachedSerialId = object.optString("SERIAL_ID");
            SdkConstants.cachedSerialVersion = object.optString("SERIAL_VERSION");
            SdkConstants.cachedChannelId = object.optString("CHANNEL_ID");
            SdkConstants.cachedChannelVersion = object.optString("CHANNEL_VERSION");
            SdkConstants.cachedSpreadId = object.optString("SPREAD_ID");
            SdkConstants.cachedSdkId = object.optString("SDK_IDENTIFY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 中途退出的图片
    public Bitmap exitImage = null;
    /**
     * Defaults shown by the exit dialog until loadExitPop gets a code "0" reply, which replaces
     * content, type and title; exitShowMode is not changed anywhere here.
     */
    public String exitContent = "";
    public int type = 5;
    public int exitShowMode = 2;
    public String exitTitle = "星游公告";

    /**
     * Entry point for the game: stores the caller's context for dialogs, loads config and the core
     * managers, copies metadata and channel values into the singleton, then sends the init request
     * through prepareInit and starts the update check. The listener gets onSuccess after a good
     * init reply, onFailure otherwise.
     */
    public void initSdk(final Context context, String packetId, final ResultCallback gameSDKInitListener) {
        initContext = context;
        // Checked after initContext is stored but before any other setup, so a null listener stops
        // initialization with nothing else loaded.
        if (gameSDKInitListener == null)
            throw new IllegalArgumentException("GameSDKInitListener can not be null!");

        AppConfig.init(context);
        ParamBuilder.getInstance(context);
        SdkManager.getInstance(context);
        // Writes go through the static instance, so getInstance must have run before initSdk or
        // these assignments fail.
        instance.initListener = gameSDKInitListener;
        ZendaNixSDK core = ZendaNixSDK.getInstance(context);
        AppInfo appInfo = core.getAppInfo();
        // Falls back to game id 1 when the manifest has no ZENDANIX_GAME_ID entry.
        instance.gameId = MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1);
        // 获取包渠道
        instance.packageId = SdkManager.getInstance(context).readPackageId(context, true);
        DebugLog.d("渠道号：" + instance.packageId);
        instance.packetChannel = MetaDataUtil.getString(context, "ZENDANIX_PACKET_CHANNEL", null);
        instance.defaultTypeId = "1000";
        instance.altTypeId = "1001";
        instance.retryCount = 0;
        instance.appSigns = SignatureUtil.getSignatures(context);
        instance.loginKey = MetaDataUtil.getString(context, "ZENDANIX_LOGIN_KEY", "");
        // Each missing channel value becomes an empty string so DeviceInfo and the session id
        // never receive null.
        instance.channelId = (appInfo.getChannelId() == null) ? "" : appInfo.getChannelId();
        instance.channelParam1 = (appInfo.getChannelParam1() == null) ? "" : appInfo.getChannelParam1();
        instance.channelParam2 = (appInfo.getChannelParam2() == null) ? "" : appInfo.getChannelParam2();
        instance.channelParam3 = (appInfo.getChannelParam3() == null) ? "" : appInfo.getChannelParam3();
        instance.channelParam4 = (appInfo.getChannelParam4() == null) ? "" : appInfo.getChannelParam4();
        AppInitializer.getInstance().init(context);
        // prepareInit posts the init request asynchronously; the update check below starts right
        // away and does not wait for the reply.
        instance.prepareInit();
        UpdateChecker.check(context, gameId, sdkFlavor, instance.packageId, ZendaNixSDKManager.isLandscape,
                ZendaNixSDKManager.getInstance(context).getSdkInitInfo());
    }

    /**
     * Lazily builds the singleton under a class lock, passing only the application context, so an
     * Activity handed in here is not retained.
     */
    public static GameSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (GameSdk.class) {
                if (instance == null) {
                    instance = new GameSdk(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private GameSdk(Context context) {
        GameSdk.context = context;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The channel name must be set before init because init passes it to buildSessionId.
     */
    public void prepareInit() {
        updateChannelName();
        init();
    }

    private String channelName = "";

    public String getChannelName() {
        return channelName;
    }

    private void updateChannelName() {
        // Picks a channel name only for package ids whose decimal text ends in 39: 1039 becomes
        // "1039" and matches, so ChannelUtil supplies the name; 1040 does not, so the name stays
        // "".
        if (("" + packageId).endsWith("39")) {
            channelName = ChannelUtil.getChannel();
        }
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Collects device data, stamps it with the ids read in initSdk, derives the session id from it
     * and the channel name, then sends the init request with this object as listener.
     */
    private void init() {
        Log.e("渠道号:", "");

        PreferenceStore.getInstance(context).getString("device_id");

        packageName = context.getPackageName();

        deviceInfo = DeviceInfoCollector.collectDeviceInfo(context);

        // When collection returns null the stamping and session id are skipped, sessionId stays
        // null, and request builders send empty imsi, imei and mac.
        if (deviceInfo != null) {

            deviceInfo.setGameId(gameId);
            deviceInfo.setPackageId(packageId);
            deviceInfo.setChannelId(channelId);
            deviceInfo.setChannelParam1(channelParam1);
            deviceInfo.setChannelParam2(channelParam2);
            deviceInfo.setChannelParam3(channelParam3);
            deviceInfo.setChannelParam4(channelParam4);
            instance.sessionId = deviceInfo.buildSessionId(channelName);
        }
        activate(this);
    }

    /**
     * Queues action 4 and re-sends the init request even when already initialized; the login UI
     * opens from onActivated with the stored context and listener, or the listener gets onFinish
     * if init fails.
     */
    public void startLogin(Context context, GameLoginListener gameSDKLoginListener) {
        pendingAction = 4;
        this.pendingLoginContext = context;
        this.pendingLoginListener = gameSDKLoginListener;
        activate(this);
    }

    /**
     * Queues action 1; LoginManager.loginByAccount runs from onActivated with these credentials,
     * or loginCallback gets the init error.
     */
    public void loginWithAccount(String loginAccount, String password, LoginCallback loginCallback) {
        pendingAction = 1;
        this.loginAccount = loginAccount;
        this.password = password;
        this.loginCallback = loginCallback;
        activate(this);
    }

    /**
     * Queues action 3; the phone-code login runs from onActivated with the phone and code kept in
     * fields.
     */
    public void loginWithPhoneCode(String phone, String verifyCode, LoginCallback loginCallback) {
        pendingAction = 3;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.loginCallback = loginCallback;
        activate(this);
    }

    /**
     * Queues action 2; registration runs from onActivated, or registerCallback gets the init
     * error.
     */
    public void registerAccount(String loginAccount, String password, RegisterCallback registerCallback) {
        pendingAction = 2;
        this.loginAccount = loginAccount;
        this.password = password;
        this.registerCallback = registerCallback;
        activate(this);
    }

    /**
     * Queues action 6; LoginManager.loginByPhone runs from onActivated with the stored phone.
     */
    public void quickLogin(String phone, LoginCallback loginCallback) {
        pendingAction = 6;
        this.phone = phone;
        this.loginCallback = loginCallback;
        activate(this);
    }

    public void onPreInit(Context context, ResponseCallback callback) {

    }

    /**
     * Posts the init request with the common parameters and a non-dismissible loading dialog tied
     * to the request. The dialog and parameters use initContext, so initSdk must have stored it
     * first. ActivateCallback turns the reply into onActivated or onSystemError on the given
     * listener.
     */
    private void activate(ActivateListener callback) {
        PostRequestTask<InitResult> req = new PostRequestTask<InitResult>(context, new InitResultParser(),
                new ActivateCallback(callback));
        LoadingDialog dialog = LoadingDialog.create(initContext);
        dialog.setContent("初始化...");
        dialog.setRequest(req);
        dialog.setDismissible(false);
        req.setProgressView(dialog);
        req.execute(new String[]{"https://api.gamesdk.example/service_api/entry/init/sdk_init",
                StringUtil.encodeParams(buildCommonParams(initContext))});
    }

    /**
     * Formats the current local time as year-month-day and 24-hour time with seconds, logs it and
     * returns it.
     */
    public String getFormattedTime() {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTimeMillis);
        String msg = simpleDateFormat.format(date);
        Log.e("msg", msg);
        return msg;
    }

    private final int requestCode = 3002;

    public void setFloatVisible(boolean isVisible) {
        FloatViewManager.getInstance(context).setVisible(isVisible);
    }

    /**
     * Themes 1 and 2 get the menu-style float view, any other theme gets the icon; exceptions are
     * swallowed and printed only when LogUtil.enabled is set.
     */
    public void showFloatMenu(Context context) {
        try {
            if (AppConfig.themeType != 1 && AppConfig.themeType != 2) {
                showFloatButton();
            } else {
                showUserMenu();
            }
        } catch (Exception e) {
            if (LogUtil.enabled)
                e.printStackTrace();
        }
    }

    public void makeToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on each successful init reply. It stores the reply, sets theme and float view, subject,
     * device id and service contacts, flags the SDK initialized, tells the init listener, replays
     * the queued action, and may start a silent phone lookup.
     */
    @Override
    public void onActivated(InitResult result) {

        // A reply whose code is not "0" is handled like a transport failure, so the init listener
        // and any queued call hear of it and initialized stays unchanged.
        if (!"0".equals(result.getCode())) {
            onSystemError(-1, "sdk_init code " + result.getCode());
            return;
        }

        initResult = result;

        // Only three surface values are recognised; any other leaves themeType and the float view
        // as they were. "default_surface" reloads AppConfig before setting theme 0.
        if ("default_surface".equals(result.getSurface())) {
            AppConfig.init(context);
            AppConfig.themeType = 0;
            showFloatButton();
        } else if ("blue".equals(result.getSurface())) {
            AppConfig.themeType = 1;
            showUserMenu();
        } else if ("green".equals(result.getSurface())) {
            AppConfig.themeType = 2;
            showUserMenu();
        }

        if ("1".equals(result.getSubject())) {
            subjectCode = "sm";
        } else {
            subjectCode = "cl";
        }
        SdkConstants.cachedSubjectId = result.getSubject();

        deviceId = result.getDeviceCode();
        gameName = result.getGameName();
        gameCode = result.getGameCode();
        servicePhone = result.getServicePhone();
        serviceQq = result.getServiceQq();
        serviceWebsite = result.getServiceWebsite();
        serviceHotline = result.getServiceHotline();
        // Set before the listener and replay run; fetchPhoneNumber checks this flag, so the action
        // 5 replay would otherwise queue itself again and re-send the init request.
        initialized = true;

        if (instance.initListener != null)
            initListener.onSuccess();

        // Each branch resets pendingAction to 0 before it calls out, so only one branch runs per
        // reply and the same action is not replayed by a later reply.
        if (pendingAction == 1) {
            pendingAction = 0;
            LoginManager.loginByAccount(loginAccount, password, loginCallback);
        }

        if (pendingAction == 2) {
            pendingAction = 0;
            LoginManager.register(loginAccount, password, registerCallback);
        }

        if (pendingAction == 3) {
            pendingAction = 0;
            LoginManager.loginByPhoneCode(phone, verifyCode, loginCallback);
        }

        if (pendingAction == 4) {
            pendingAction = 0;
            LoginManager.getInstance(pendingLoginContext).startLogin(pendingLoginContext, pendingLoginListener);
        }

        if (pendingAction == 5) {
            pendingAction = 0;
            fetchPhoneNumber(pendingContext, pendingCallback);
        }

        if (pendingAction == 6) {
            pendingAction = 0;
            LoginManager.loginByPhone(this.phone, loginCallback);
        }

        //默认数据处理，一键登录的拿手机号
        String phone = AccountStorage.findOneKeyPhone(context, GameSdk.getInstance(context).getDeviceId()).get("phone");
        // When the server asks for phone mode "1" and no phone is stored for this device, a lookup
        // starts with a null callback: no loading dialog shows and the result is only saved
        // through AccountStorage.
        if ("1".equals(result.getPhoneFetchMode()) && StringUtil.isEmpty(phone)) {
            fetchPhoneNumber(context, null);
        }

    }

    /**
     * Shows the icon-style float view unless module "3" is excluded. A click opens OtherActivity
     * for a logged-in user or shows a toast; the refresh hook clears both red points and asks for
     * fresh events and messages.
     */
    private void showFloatButton() {
        if (!ModuleUtil.isModuleExcluded(context, "3")) {
            FloatViewManager.getInstance(context).setVisible(true).setStyle(
                    FloatStyle.ICON).setAssetPath(
                    "assets/mobi/zendanix/sdk").setIcon("appicon_hover.png").setRedPointIcon(
                    "appicon_hover_redpoint.png").setOnFloatClickListener(
                    new OnFloatClickListener() {

                        @Override
                        public void onClick()

                        {
                            if (GameSdk.getInstance(context).getUserInfo() != null) {
                                Intent intent = new Intent(context, OtherActivity.class);
                                // The context is the application context, and Android requires
                                // FLAG_ACTIVITY_NEW_TASK to start an Activity from a non-Activity
                                // context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("type", "floatbox");
                                context.startActivity(intent);
                            } else {
                                makeToast("您还未登录星游帐号,请先登录.");
                            }

                        }

                    }).setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void refresh() {
                    refreshFloatBadgeLegacy();
                    refreshFloatBadge();
                }
            });
        }
    }

    /**
     * Clears the new-gift flag and hides the event red point, then 50 ms later asks EventReceiver
     * for events again, so a point shows again only if new data arrives.
     */
    private void refreshFloatBadgeLegacy() {
        DebugLog.d("隐藏小红点");
        RedPointFlags.hasNewGift = false;
        try {
            FloatViewManager.getInstance(context).hideEventRedPoint();
        } catch (Exception e) {
            DebugLog.w(e);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.d("发送消息请求");
                try {
                    new EventReceiver().requestEvents(context.getApplicationContext());
                } catch (Exception e) {
                    DebugLog.e(e);
                }
            }
        }, 50);
    }

    /**
     * Same pattern as refreshFloatBadgeLegacy but for messages: clears hasNewMessage, hides the
     * message red point, then re-requests messages after 50 ms.
     */
    private void refreshFloatBadge() {
        DebugLog.d("隐藏小红点");
        RedPointFlags.hasNewMessage = false;
        try {
            FloatViewManager.getInstance(context).hideMessageRedPoint();
        } catch (Exception e) {
            DebugLog.w(e);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.d("发送消息请求");
                try {
                    new NewMessageReceiver().requestMessages(context.getApplicationContext());
                } catch (Exception e) {
                    DebugLog.e(e);
                }
            }
        }, 50);
    }

    /**
     * Builds the menu-style float view with two entries; each entry's items list holds its label
     * followed by a resource name from AppConfig. The keys "account" and "help" are the strings
     * the click listener compares against.
     */
    private void showUserMenu() {
        if (!ModuleUtil.isModuleExcluded(context, "3")) {
            List<MenuItemBean> list = new ArrayList<MenuItemBean>();
            MenuItemBean menuItemBean = new MenuItemBean();
            menuItemBean.setKey("account");
            List<String> menuItem = new ArrayList<String>();
            menuItem.add("账号");
            menuItem.add(AppConfig.getInstance().getResName("floatuser"));
            menuItemBean.setItems(menuItem);
            list.add(menuItemBean);
            MenuItemBean menuItemBean1 = new MenuItemBean();
            menuItemBean1.setKey("help");
            List<String> menuItem1 = new ArrayList<String>();
            menuItem1.add("帮助");
            menuItem1.add(AppConfig.getInstance().getResName("floathelp"));
            menuItemBean1.setItems(menuItem1);
            list.add(menuItemBean1);
            FloatViewManager.getInstance(context).setVisible(true).setStyle(
                    FloatStyle.MENU).setAssetPath(
                    "assets/mobi/zendanix/sdk").setIcon(
                    AppConfig.getInstance().getResName("floatpoint")).setRedPointIcon(
                    AppConfig.getInstance().getResName("floatpoint")).setLeftBackground(
                    AppConfig.getInstance().getResName("floatleft")).setRightBackground(
                    AppConfig.getInstance().getResName("floatright")).setItemBackground(
                    "floatview_item_bg.png").setTextColor(AppConfig.getInstance().getTextColor()).setMenuItems(list).setOnMenuItemClickListener(
                    new OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(String item) {
                            // The account entry opens the user center only for a logged-in user;
                            // any other user gets the same toast as the icon style.
                            if (item.equals("account")) {
                                if (GameSdk.getInstance(context).getUserInfo() == null) {
                                    GameSdk.getInstance(context).makeToast("您还未登录星游帐号,请先登录.");
                                } else {
                                    Intent intent = new Intent(context, PersonCenterActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("intent_type", PageNames.userCenter);
                                    intent.putExtra("intent_tittle", "用户中心");
                                    context.startActivity(intent);
                                }
                            } else if (item.equals("help")) {
                                Intent intent = new Intent(context, UserActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("type_tag", 7);
                                intent.putExtra("visible", false);
                                context.startActivity(intent);
                            }


                        }
                    });
        }
    }

    // 取URL中第二个与第三个'/'之间的部分（主机及端口）
    public String getHostFromUrl(String url) {
        int iOne = 0;
        int iTwo = 0;
        int iFound = 0;
        for (int iIndex = 0; iIndex < url.length(); iIndex++) {
            char cVal = url.charAt(iIndex);
            if (cVal == '/') {
                iFound++;
                if (iFound == 2) {
                    iOne = iIndex;
                } else if (iFound == 3) {
                    iTwo = iIndex;
                }
            }
        }
        return url.substring(iOne + 1, iTwo);
    }

    /**
     * Looks up the device's phone number in stages: first the server's stored number, then carrier
     * auth. On WiFi it routes through cellular; on mobile data it calls fetchPhoneByLoginKey
     * directly. Results are saved with the key through AccountStorage and, when a callback is
     * given, delivered to it.
     */
    public void fetchPhoneNumber(final Context context, final ResponseCallback callback) {
        // Before init, only a call with a callback is queued as action 5 and re-triggers
        // activation; a call with no callback simply returns.
        if (!initialized) {
            if (callback != null) {
                pendingAction = 5;
                pendingContext = context;
                pendingCallback = callback;
                activate(this);
            }
            return;
        }

        // Mode "2" from the init reply ends the lookup with a toast and does not call the
        // callback.
        if ("2".equals(initResult.getPhoneFetchMode())) {
            Toast.makeText(context, "手机号获取失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reuses the key stored for this device so later requests send the same one; with none
        // stored, a fresh 10-character random key is made, and it is saved only once a phone is
        // found.
        String key;
        if (StringUtil.isEmpty(AccountStorage.findOneKeyPhone(context, GameSdk.getInstance(context).getDeviceId()).get("key"))) {
            key = RandomGenerator.getRandomString(10);
        } else {
            key = AccountStorage.findOneKeyPhone(context, GameSdk.getInstance(context).getDeviceId()).get("key");
        }
        final String finalKeyString = key;

        final PostRequestTask<PhoneResult> request = new PostRequestTask<PhoneResult>(context, new PhoneResultParser(),
                new ResponseCallback<PhoneResult>() {
                    @Override
                    public void onSuccess(PhoneResult phoneResult) {
                        // Code "0" means the server already knows the number, so no carrier auth
                        // is needed; any other code moves on to the network-specific auth path.
                        if ("0".equals(phoneResult.getCode())) {
                            AccountStorage.saveOneKeyPhone(context, GameSdk.getInstance(context).getDeviceId(), phoneResult.getPhone(), "false", finalKeyString);
                            if (callback != null) {
                                callback.onSuccess(phoneResult.getPhone());
                            }
                        } else {
                            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // Network type 1 is taken as WiFi; carrier auth there needs mobile
                            // data, so with data switched off the callback gets the failure at
                            // once.
                            if (deviceInfo != null && deviceInfo.getNetworkType() == 1) { //WIFI
                                if (!isMobileDataEnabled(GameSdk.context)) {
                                    if (callback != null)
                                        callback.onFailure(-1, "手机号获取失败");
                                    return;
                                }

                                // From Lollipop on, requests a cellular network with internet;
                                // onAvailable unregisters itself first so the fetch runs once,
                                // then binds the auth request to that network.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    try {
                                        NetworkRequest.Builder builder = new NetworkRequest.Builder();
                                        // 请求可上网的蜂窝数据网络
                                        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                                        NetworkRequest request = builder.build();
                                        ConnectivityManager.NetworkCallback myNetCallback = new ConnectivityManager.NetworkCallback() {
                                            @Override
                                            public void onAvailable(Network network) {
                                                DebugLog.d("onAvailable: 开始使用数据网络");
                                                connectivityManager.unregisterNetworkCallback(this);
                                                fetchPhoneOverNetwork(context, network, callback, finalKeyString);
                                                super.onAvailable(network);
                                            }
                                        };
                                        connectivityManager.requestNetwork(request, myNetCallback);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (callback != null)
                                            callback.onFailure(-1, "手机号获取失败");
                                    }
                                } else {
                                    // Before Lollipop, a worker thread enables the HIPRI mobile
                                    // feature, polls its state once a second for up to 30 tries
                                    // (about 30 seconds), then asks for a route to the auth host
                                    // over it.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
                                                    "enableHIPRI");

                                            for (int i = 0; i < 30; i++) {
                                                try {
                                                    NetworkInfo.State checkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();
                                                    if (checkState.compareTo(NetworkInfo.State.CONNECTED) == 0) {
                                                        DebugLog.d("checkState.compareTo(NetworkInfo.State.CONNECTED");
                                                        break;
                                                    }
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    DebugLog.d("check hipri failed");
                                                    break;
                                                }
                                            }

                                            DebugLog.d("hostAddress >>> " + getHostFromUrl(
                                                    "https://passport.gamesdk.example/user_api/mobile_gateway_no_session_auth"));
                                            // The auth host is taken from the auth URL by
                                            // getHostFromUrl and packed by hostToIpInt into the
                                            // int form requestRouteToHost takes; an unresolved
                                            // host gives -1.
                                            int hostAddress = hostToIpInt(getHostFromUrl(
                                                    "https://passport.gamesdk.example/user_api/mobile_gateway_no_session_auth"));
                                            DebugLog.d("hostAddress >>> " + hostAddress);
                                            boolean result = connectivityManager.requestRouteToHost(
                                                    ConnectivityManager.TYPE_MOBILE_HIPRI,
                                                    hostAddress);
                                            DebugLog.d("切换数据网络结果 >>> " + result);
                                            // On a route, the fetch is posted back to the
                                            // handler's thread because it builds dialogs and
                                            // tasks; on failure the callback is called from the
                                            // worker thread.
                                            if (result) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        fetchPhoneOverNetwork(context, null, callback,
                                                                finalKeyString);
                                                    }
                                                });
                                            } else {
                                                DebugLog.d("切换网络失败or无数据网络");
                                                if (callback != null)
                                                    callback.onFailure(-1, "手机号获取失败");
                                            }
                                        }
                                    }).start();
                                }
                            } else {  //2g/3g/4g 网络
                                // Already on mobile data, so the default network can reach the
                                // carrier gateway and no switch is made.
                                fetchPhoneByLoginKey(callback, finalKeyString);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String message) {
                        DebugLog.d(message);
                        if (callback != null)
                            callback.onFailure(-1, "手机号获取失败");
                    }
                });
        // Dialogs are attached only when a callback is given, so the silent lookup from
        // onActivated never shows UI.
        if (callback != null) {
            LoadingDialog dialog = LoadingDialog.create(context);
            dialog.setContent("加载中...");
            dialog.setRequest(request);
            dialog.setDismissible(false);
            request.setProgressView(dialog);
        }

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        DebugLog.d("time = " + time);
        HashMap<String, String> commonParams = buildCommonParams(context);
        commonParams.put("time", time);
        commonParams.put("key", finalKeyString);
        // The sign is a hash of device id, time in seconds and a fixed suffix: device id "abc" and
        // time "123" hash "abc123" plus that suffix. time is sent too so the server can rebuild
        // it.
        commonParams.put("sign", SignUtil.hash(GameSdk.getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER"));
        request.execute(new String[]{"https://passport.gamesdk.example/user_api/mobile_gateway_no_session_auth_mem", StringUtil.encodeParams(commonParams)});
    }

    /**
     * Carrier auth over the given network (null on the pre-Lollipop route): a GET to the auth
     * endpoint, then, on result code 0, a POST to verify carrying its data as auth_result. Token
     * and phone events are reported for each stage, and the verify outcome is saved to
     * AccountStorage.
     */
    private void fetchPhoneOverNetwork(final Context context, Network network, final ResponseCallback callback, final String finalKeyString) {
        NetworkRequestTask<AuthResult> requestNetworkTask = new NetworkRequestTask<AuthResult>(context, new AuthResultParser(), new ResponseCallback<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {

                if (authResult.getResultCode() == 0) {
                    reportGetTokenEvent(context, "1");
                    final PostRequestTask<PhoneResult> secondRequest = new PostRequestTask<PhoneResult>(context,
                            new PhoneResultParser(), new ResponseCallback<PhoneResult>() {
                        @Override
                        public void onSuccess(PhoneResult phoneResult) {

                            if ("0".equals(phoneResult.getCode())) {
                                reportGetPhoneEvent(context, phoneResult.getPhone(), "1");
                                AccountStorage.saveOneKeyPhone(context, GameSdk.getInstance(context).getDeviceId(), phoneResult.getPhone(), "false", finalKeyString);
                                if (callback != null)
                                    callback.onSuccess(phoneResult.getPhone());

                            } else {
                                reportGetPhoneEvent(context, "", "0");
                                // A failed verify stores phone "none" with an empty key, so the
                                // next lookup makes a new key, and the stored phone is no longer
                                // empty for onActivated's auto-lookup check.
                                AccountStorage.saveOneKeyPhone(context, GameSdk.getInstance(context).getDeviceId(), "none", "false", "");
                                if (callback != null)
                                    callback.onFailure(-1, phoneResult.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int i, String message) {
                            DebugLog.d(message);
                            if (callback != null)
                                callback.onFailure(i, message);
                        }
                    });
                    if (callback != null) {
                        LoadingDialog dialog = LoadingDialog.create(context);
                        dialog.setContent("加载中...");
                        dialog.setRequest(secondRequest);
                        dialog.setDismissible(false);
                        secondRequest.setProgressView(dialog);
                    }

                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    HashMap<String, String> commonParams = buildCommonParams(context);
                    commonParams.put("time", time);
                    commonParams.put("key", finalKeyString);
                    commonParams.put("sign", SignUtil.hash(GameSdk.getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER"));
                    commonParams.put("auth_result", authResult.getData());

                    secondRequest.execute(new String[]{"https://passport.gamesdk.example/user_api/mobile_gateway_no_session_verify", StringUtil.encodeParams(commonParams)});
                } else {
                    reportGetTokenEvent(context, "0");
                    if (callback != null)
                        callback.onFailure(-1, "手机号获取失败");
                }
            }

            @Override
            public void onFailure(int i, String message) {

                // A transport failure of the auth request reports the URL event as "0" and shows
                // the raw message as a toast before the generic failure.
                reportGetUrlEvent(context, "0");
                showToast(context, message);
                if (callback != null)
                    callback.onFailure(-1, "手机号获取失败");
            }
        }, network);

        if (callback != null) {
            LoadingDialog dialog = LoadingDialog.create(context);
            dialog.setContent("加载中...");
            dialog.setRequest(requestNetworkTask);
            dialog.setDismissible(false);
            requestNetworkTask.setProgressView(dialog);
        }

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        DeviceInfo info = GameSdk.getInstance(context).getDeviceInfo();
        // The auth query is built into the URL directly instead of through buildCommonParams;
        // values are appended without URL encoding, and missing device data gives empty imsi, imei
        // and mac.
        requestNetworkTask.execute(new String[]{"https://passport.gamesdk.example/user_api/mobile_gateway_no_session_auth?sign=" + SignUtil.hash(GameSdk.getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER") +
                "&platform=" + GameSdk.platformId + "&time=" + time +
                "&game_id=" + GameSdk.getInstance(context).getGameId() + "&package_id=" + GameSdk.getInstance(context).getPackageId() + "&device_code=" + GameSdk.getInstance(context).getDeviceId() +
                "&imsi=" + (info == null ? "" : info.getImsi()) +
                "&imei=" + (info == null ? "" : info.getImei()) +
                "&mac=" + (info == null ? "" : info.getMac()) +
                "&serial_id=" + SdkConstants.cachedSerialId +
                "&serial_version=" + SdkConstants.cachedSerialVersion +
                "&channel_id=" + SdkConstants.cachedChannelId +
                "&channel_version=" + SdkConstants.cachedChannelVersion
        });
    }

    public static int hostToIpInt(String hostname) {
        int ip = -1;

        try {
            InetAddress addr = InetAddress.getByName(hostname);
            byte[] bytes = addr.getAddress();
            ip = ((bytes[3] & 0xFF) << 24) | ((bytes[2] & 0xFF) << 16) | ((bytes[1] & 0xFF) << 8) | (bytes[0] & 0xFF);
        } catch (UnknownHostException e) {
        }

        return ip;
    }

    /**
     * Calls ConnectivityManager's hidden getMobileDataEnabled by reflection; any failure returns
     * false, which makes the WiFi route give up.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean enabled = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");

            getMobileDataEnabledMethod.setAccessible(true);
            enabled = (Boolean) getMobileDataEnabledMethod.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Same two-stage auth and verify as fetchPhoneOverNetwork, but on the default network through
     * TextRequestTask, with no loading dialogs and with the application context.
     */
    private void fetchPhoneByLoginKey(final ResponseCallback finalCallback, final String finalKeyString) {
        TextRequestTask<AuthResult> requestTask = new TextRequestTask<AuthResult>(context, null, new AuthResultParser(),
                new ResponseCallback<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {

                        if (authResult.getResultCode() == 0) {
                            reportGetTokenEvent(context, "1");
                            PostRequestTask<PhoneResult> request = new PostRequestTask<PhoneResult>(context, null,
                                    new PhoneResultParser(), new ResponseCallback<PhoneResult>() {
                                @Override
                                public void onSuccess(PhoneResult phoneResult) {
                                    if ("0".equals(phoneResult.getCode())) {
                                        reportGetPhoneEvent(context, phoneResult.getPhone(), "1");
                                        AccountStorage.saveOneKeyPhone(context, GameSdk.getInstance(context).getDeviceId(), phoneResult.getPhone(), "false", finalKeyString);
                                        if (finalCallback != null)
                                            finalCallback.onSuccess(phoneResult.getPhone());
                                    } else {
                                        reportGetPhoneEvent(context, "", "0");
                                        AccountStorage.saveOneKeyPhone(context, GameSdk.getInstance(context).getDeviceId(), "none", "false", "");
                                        if (finalCallback != null) {
                                            finalCallback.onFailure(-1, phoneResult.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int i, String message) {
                                    DebugLog.d(message);
                                    if (finalCallback != null) {
                                        finalCallback.onFailure(-1, "手机号获取失败");
                                    }
                                }
                            });
                            String time = String.valueOf(System.currentTimeMillis() / 1000);
                            HashMap<String, String> commonParams = buildCommonParams(context);
                            commonParams.put("time", time);
                            commonParams.put("key", finalKeyString);
                            commonParams.put("sign", SignUtil.hash(GameSdk.getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER"));
                            commonParams.put("auth_result", authResult.getData());
                            request.execute(new String[]{"https://passport.gamesdk.example/user_api/mobile_gateway_no_session_verify", StringUtil.encodeParams(commonParams)});
                        } else {

                            reportGetTokenEvent(context, "0");
                            DebugLog.d("手机号获取失败");
                            if (finalCallback != null)
                                finalCallback.onFailure(-1, "手机号获取失败");
                        }
                    }

                    @Override
                    public void onFailure(int i, String message) {
                        DebugLog.d(message);
                        reportGetUrlEvent(context, "0");
                        if (finalCallback != null)
                            finalCallback.onFailure(-1, "手机号获取失败");
                    }
                });

        DeviceInfo info = GameSdk.getInstance(context).getDeviceInfo();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        DebugLog.d("time = " + time);
        requestTask.execute(new String[]{"https://passport.gamesdk.example/user_api/mobile_gateway_no_session_auth?sign=" + SignUtil.hash(GameSdk.getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER") +
                "&platform=" + GameSdk.platformId + "&time=" + time +
                "&game_id=" + GameSdk.getInstance(context).getGameId() + "&package_id=" + GameSdk.getInstance(context).getPackageId() + "&device_code=" + GameSdk.getInstance(context).getDeviceId() +
                "&imsi=" + (info == null ? "" : info.getImsi()) +
                "&imei=" + (info == null ? "" : info.getImei()) +
                "&mac=" + (info == null ? "" : info.getMac()) +
                "&serial_id=" + SdkConstants.cachedSerialId +
                "&serial_version=" + SdkConstants.cachedSerialVersion +
                "&channel_id=" + SdkConstants.cachedChannelId +
                "&channel_version=" + SdkConstants.cachedChannelVersion
        });
    }

    /**
     * Called for transport errors and for non-"0" init replies. It tells the init listener, then
     * fails the queued call; the action is read and cleared first so a retry from a callback can
     * queue its own. Action 4 gets onFinish instead of an error.
     */
    @Override
    public void onSystemError(int i, String message) {
        DebugLog.d("系统错误：" + message);
        if (initListener != null)
            initListener.onFailure(i, message);
        // 等待初始化的登录或取号也告知失败
        int action = pendingAction;
        pendingAction = 0;
        if ((action == 1 || action == 3 || action == 6) && loginCallback != null)
            loginCallback.onFailure(i, message);
        else if (action == 2 && registerCallback != null)
            registerCallback.onFailure(i, message);
        else if (action == 4 && pendingLoginListener != null)
            pendingLoginListener.onFinish();
        else if (action == 5 && pendingCallback != null)
            pendingCallback.onFailure(i, message);
    }

    /**
     * Shows the real-name process over the game's activity when the init reply asks for mode "1"
     * or "2" and the user has no real-name info; in those modes userInfo must already be set.
     */
    public void checkRealName() {
        // 根据初始化返回实名信息，如果需要实名验证且尚未验证
        if (initResult != null && ("1".equals(initResult.getRealNameMode()) || "2".equals(initResult.getRealNameMode()))) {
            // 判断 userInfo
            if (StringUtil.isEmpty(userInfo.getRealNameInfo())) {
                ProcessHelper helper = ProcessHelper.create(ZendaNixSDKManager.initActivity);
                helper.show();
            }
        }
    }

    /**
     * Null when device collection failed in init; callers send empty imsi, imei and mac then.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Adapts the request callback to ActivateListener; on success it also reports the activation
     * event and syncs cached account data with the server.
     */
    private class ActivateCallback implements ResponseCallback<InitResult> {

        private ActivateListener delegate;

        private ActivateCallback(ActivateListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(InitResult result) {
            handleResult(result);
        }

        @Override
        public void onFailure(int i, String errorMsg) {
            delegate.onSystemError(i, errorMsg);
        }

        /**
         * The delegate runs first so deviceId and the init state are set before the tracking event
         * and the account sync, whose requests read getDeviceId.
         */
        public void handleResult(InitResult object) {
            delegate.onActivated(object);
            try {
                ZendaNixTjEventInfo eventInfo = new ZendaNixTjEventInfo();
                eventInfo.setEventKey("activate");
                eventInfo.getExtInfo().setKey("today_head");
                JSONObject ext = new JSONObject();
                String macStr = StringUtil.getMac();
                // Fallback values used when no IMEI or MAC is available; both the raw and hashed
                // forms are put in the event.
                String muid = "000000000000000";
                String macAddress = "02:00:00:00:00:00";
                if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getImei()))
                    muid = deviceInfo.getImei();
                if (!StringUtil.isEmpty(macStr))
                    macAddress = macStr.replaceAll(":", "").trim().toUpperCase();

                ext.put("muid", SignUtil.hash(muid));
                ext.put("mac_md5", SignUtil.hash(macAddress));
                ext.put("imei", muid);
                ext.put("mac", macAddress);
                eventInfo.getExtInfo().setExtInfo(ext.toString());
                ZendaNixTjSdk.tjEvent(context, eventInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 本地有账号数据时上传到服务器，否则从服务器取回
            final String save_user_list = CacheUtil.getShareString(context, "save_user_list");
            final String save_phone = CacheUtil.getShareString(context, "save_phone");
            final String saveOneKeyPhone = CacheUtil.getShareString(context, "save_one_key_phone");
            final String doubtableId = CacheUtil.getShareString(context, "suspicious_identity");
            // With a saved account list, all four cached strings are uploaded and the reply is
            // ignored; the server copy is never read in this case.
            if (!TextUtils.isEmpty(save_user_list)) {
                JSONObject object1 = new JSONObject();
                String data = "";
                try {
                    object1.put("save_user_list", save_user_list);
                    object1.put("save_phone", save_phone);
                    object1.put("save_one_key_phone", saveOneKeyPhone);
                    object1.put("suspicious_identity", doubtableId);
                    data = object1.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(data)) {
                    GameSdk.this.uploadUserInfo(context, data, new ResponseCallback<UserMemResult>() {
                        @Override
                        public void onSuccess(UserMemResult result) {

                        }

                        @Override
                        public void onFailure(int i, String message) {

                        }
                    });
                }
            } else {
                // 本地无账号数据时从服务器获取
                GameSdk.this.fetchUserInfo(context, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // save_user_list is always empty in this branch; the other three are
                            // filled only when empty, so local values are never overwritten by the
                            // server's.
                            if (TextUtils.isEmpty(save_user_list)) {
                                CacheUtil.putShareString(context, "save_user_list", object.optString("save_user_list"));
                            }
                            if (TextUtils.isEmpty(save_phone)) {
                                CacheUtil.putShareString(context, "save_phone", object.optString("save_phone"));
                            }
                            if (TextUtils.isEmpty(saveOneKeyPhone)) {
                                CacheUtil.putShareString(context, "save_one_key_phone", object.optString("save_one_key_phone"));
                            }
                            if (TextUtils.isEmpty(doubtableId)) {
                                CacheUtil.putShareString(context, "suspicious_identity", object.optString("suspicious_identity"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String message) {

                    }
                });
            }
        }
    }

    /**
     * Posts the common JSON plus a device-derived key and the given data, encoded by
     * RequestEncoder. If data is not valid JSON the exception is printed, nothing is sent and the
     * callback is not called.
     */
    protected void uploadUserInfo(Context context, String data, ResponseCallback<UserMemResult> callBack) {
        PostRequestTask<UserMemResult> task = new PostRequestTask<UserMemResult>(context, null, new UserMemResultParser(), callBack);
        String key = "";
        JSONObject object = buildCommonJson(context);
        if (object != null) {
            try {
                key = buildRequestKey(object);
                object.put("key", key);
                object.put("data", new JSONObject(data));
                String reqData = object.toString();
                DebugLog.d("reqData = " + reqData);
                String enData = RequestEncoder.encode(reqData);
                DebugLog.d("encodeData = " + enData);
                task.execute(new String[]{"https://passport.gamesdk.example/rh_center/set_user_mem", enData});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same request shape as uploadUserInfo without data; the raw reply text reaches the callback,
     * which parses it.
     */
    protected void fetchUserInfo(Context context, ResponseCallback<String> callBack) {
        PostRequestTask<String> task = new PostRequestTask<String>(context, null, new StringResultParser(), callBack);
        String key = "";
        JSONObject object = buildCommonJson(context);
        if (object != null) {
            try {
                key = buildRequestKey(object);
                object.put("key", key);
                String reqData = object.toString();
                DebugLog.d("reqData = " + reqData);
                String enData = RequestEncoder.encode(reqData);
                DebugLog.d("encodeData = " + enData);
                task.execute(new String[]{"https://passport.gamesdk.example/rh_center/get_user_mem", enData});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Digests imei, android_id and serial_number joined in that order; a missing field adds "", so
     * only "x" and "y" present digest "xy".
     */
    private String buildRequestKey(JSONObject object) {
        String result = "";
        if (object != null) {
            String imei = object.optString("imei");
            String androidId = object.optString("android_id");
            String androidSerialNumber = object.optString("serial_number");
            result = DigestUtil.digest(imei + androidId + androidSerialNumber);
        }
        return result;
    }

    /**
     * checkUserReady may show a toast, but its result is not checked here and the report is
     * forwarded in either case; the same holds for the gold reports below.
     */
    public void reportCreateRole(String time, String roleName, String serverId) {
        checkUserReady();
        ParamBuilder.getInstance(context).reportCreateRole(time, roleName, serverId);
    }

    /**
     * Reads the open id from getUserInfo directly, so a user must be logged in before this is
     * called.
     */
    public void reportRoleLogin(String vip, String level, String roleName, String roleId, String serverName,
                                String serverId, long totalCoin, String sociaty) {

        ZendaNixTjEventInfo eventInfo = new ZendaNixTjEventInfo();
        eventInfo.setEventKey("role_login");
        eventInfo.getExtInfo().setVip(vip);
        eventInfo.getExtInfo().setLevel(level);
        eventInfo.getExtInfo().setRoleName(roleName);
        eventInfo.setOpenId(getUserInfo().getOpenId());
        eventInfo.getExtInfo().setRoleId(roleId);
        eventInfo.getExtInfo().setServerName(serverName);
        eventInfo.getExtInfo().setServerId(serverId);

        eventInfo.getExtInfo().setTotalCoin(totalCoin);
        eventInfo.getExtInfo().setSociaty(sociaty);

        ZendaNixTjSdk.tjEvent(context, eventInfo);
    }

    public void reportGoldIncome(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
        checkUserReady();
        ParamBuilder.getInstance(context).reportGoldIncome(time, goldNumber, roleName, serverId, roleLevel);
    }

    public void reportGoldSpend(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
        checkUserReady();
        ParamBuilder.getInstance(context).reportGoldSpend(time, goldNumber, roleName, serverId, roleLevel);
    }

    /**
     * Only a code "0" reply can give true; other codes and transport failures report false.
     * Requires init and a logged-in user, checked first.
     */
    public void checkPreventAddiction(final OnPreventAddictionListener onPreventAddictionListener) {
        if (!checkUserReady())
            return;
        PostRequestTask<AddictionResult> task = new PostRequestTask<AddictionResult>(context, null, new AddictionResultParser(), new ResponseCallback<AddictionResult>() {
            @Override
            public void onSuccess(AddictionResult result) {
                if ("0".equals(result.getCode())) {
                    if (result.isPreventAddiction()) {
                        onPreventAddictionListener.onResult(true);
                    } else {
                        onPreventAddictionListener.onResult(false);
                    }
                } else {
                    onPreventAddictionListener.onResult(false);
                }
            }

            @Override
            public void onFailure(int i, String message) {
                onPreventAddictionListener.onResult(false);
            }
        });
        HashMap<String, String> params = buildCommonParams(context);
        params.put("core_user", userInfo.getCoreUser());
        params.put("session_id", userInfo.getSessionId());
        task.execute(new String[]{"https://passport.gamesdk.example/user_api/get_prevent_addiction", StringUtil.encodeParams(params)});
    }

    protected void resetReport() {
        ParamBuilder.getInstance(context).updateRoleInfo("", "", "", "", 0);
    }


    /**
     * Reads through the static instance: init must have succeeded and the stored user must carry
     * code "0"; each failure shows its own toast.
     */
    private boolean checkUserReady() {
        if (!instance.initialized) {
            instance.makeToast("初始化失败，请退出程序后再试！");
            return false;
        }

        if (instance.userInfo == null || !"0".equals(instance.userInfo.getCode())) {
            instance.makeToast("用户未登录");
            return false;
        }
        return true;
    }

    /**
     * Stops the notification service, releases the managers and drops the singleton, so the next
     * getInstance builds a new object that must be initialized again; static fields keep their
     * values.
     */
    public void destroy() {
        Intent intent = new Intent(context, NotificationService.class);
        context.stopService(intent);
        ParamBuilder.release();
        SdkManager.getInstance().destroy();
        context = null;
        instance = null;
    }

    public int getPackageId() {
        return packageId;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the exit pop request and shows the dialog at once; the reply updates the dialog's
     * image later. The themed dialog is stored in exitDialog too so that update reaches it.
     */
    public void showExitDialog(Context context, SDKInitInfo sdkInitInfo) {
        loadExitPop();
        if (AppConfig.themeType != 1 && AppConfig.themeType != 2) {
            exitDialog = new ExitDialog(context, sdkInitInfo);
            exitDialog.show();
        } else {
            exitDialog = themedExitDialog = new ThemedExitDialog(context, sdkInitInfo);
            themedExitDialog.show();
        }
    }

    /**
     * On code "0" copies content, type and title into the instance, then loads the image into the
     * current exit dialog, or the default drawable when the bitmap is null.
     */
    public void loadExitPop() {
        PostRequestTask<ExitPopResult> request = new PostRequestTask<ExitPopResult>(context, null, new ExitPopResultParser(), new ResponseCallback<ExitPopResult>() {
            @Override
            public void onSuccess(ExitPopResult result) {
                if ("0".equals(result.getCode())) {
                    GameSdk.this.exitContent = result.getContent();
                    GameSdk.this.type = Integer.parseInt(result.getType());
                    GameSdk.this.exitTitle = result.getTitle();
                    ImageLoadTask imageTask = new ImageLoadTask(context, null, new ResponseCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            try {
                                if (bitmap != null) {
                                    instance.exitImage = bitmap;
                                    DebugLog.d("更新图片=" + bitmap);
                                    GameSdk.this.exitDialog.getExitImageView().setImageBitmap(bitmap);
                                } else {
                                    DebugLog.d("更新图片=图片为空");
                                    GameSdk.this.exitDialog.getExitImageView().setImageDrawable(ResourceLoader.loadDrawable("exit_default.jpg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, String message) {
                            DebugLog.d(message);
                        }
                    });
                    imageTask.execute(new String[]{result.getImageUrl()});
                }
            }

            @Override
            public void onFailure(int i, String message) {

            }
        });
        request.execute(new String[]{"https://api.gamesdk.example/service_api/entry/push/exit_pop", StringUtil.encodeParams(buildCommonParams(context))});
    }

    /**
     * The ad after login (LoginManager): login_pop, read like exit_pop, then its image, then AdDialog
     * over the game's activity; the close dismisses it.
     */
    public void loadLoginPop() {
        new PostRequestTask<ExitPopResult>(context, null, new ExitPopResultParser(), new ResponseCallback<ExitPopResult>() {
            @Override
            public void onSuccess(final ExitPopResult pop) {
                if ("0".equals(pop.getCode())) {
                    new ImageLoadTask(context, null, new ResponseCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            final AdDialog ad = new AdDialog(ZendaNixSDKManager.initActivity, Integer.parseInt(pop.getType()),
                                    2, pop.getContent(), bitmap, pop.getTitle());
                            ad.setOnClickListener(v -> ad.dismiss());
                            ad.show();
                        }

                        @Override
                        public void onFailure(int i, String message) {
                            // An image failure calls onSuccess(null), so the ad still shows
                            // without an image.
                            onSuccess(null);
                        }
                    }).execute(pop.getImageUrl());
                }
            }

            @Override
            public void onFailure(int i, String message) {
            }
        }).execute(SdkConstants.LOGIN_POP_URL, StringUtil.encodeParams(buildCommonParams(context)));
    }

    /**
     * Builds the field set shared by form requests: cached ids from data.sm, platform, game,
     * package and device ids, subject (the override when non-empty, else the init subject), device
     * data and the stored suspicious id. Keys must match buildCommonJson.
     */
    public static HashMap<String, String> buildCommonParams(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sdk_id", SdkConstants.cachedSdkId);
        map.put("serial_id", SdkConstants.cachedSerialId);
        map.put("serial_version", SdkConstants.cachedSerialVersion);
        map.put("channel_id", SdkConstants.cachedChannelId);
        map.put("channel_version", SdkConstants.cachedChannelVersion);
        getInstance(context);
        map.put("platform", "" + platformId);
        map.put("game_id", "" + getInstance(context).getGameId());
        map.put("package_id", "" + getInstance(context).getPackageId());
        map.put("device_code", getInstance(context).getDeviceId());
        map.put("spread_channel_id", SdkConstants.cachedSpreadId);
        map.put("py_version", SdkConstants.cachedPyVersion);
        map.put("subject_id", StringUtil.isEmpty(SdkConstants.cachedSubjectOverride) ? SdkConstants.cachedSubjectId : SdkConstants.cachedSubjectOverride);
        DeviceInfo info = getInstance(context).getDeviceInfo();
        map.put("imsi", info == null ? "" : info.getImsi());
        map.put("imei", info == null ? "" : info.getImei());
        map.put("mac", info == null ? "" : info.getMac());
        map.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("serial_number", Build.SERIAL);
        String doubtableId = CacheUtil.getShareString(context, "suspicious_identity");
        map.put("doubtable_id", doubtableId);
        return map;
    }

    /**
     * Same fields as buildCommonParams in JSON form for the encoded account sync requests;
     * buildRequestKey reads imei, android_id and serial_number from it.
     */
    public static JSONObject buildCommonJson(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("sdk_id", SdkConstants.cachedSdkId);
            object.put("serial_id", SdkConstants.cachedSerialId);
            object.put("serial_version", SdkConstants.cachedSerialVersion);
            object.put("channel_id", SdkConstants.cachedChannelId);
            object.put("channel_version", SdkConstants.cachedChannelVersion);
            getInstance(context);
            object.put("platform", "" + platformId);
            object.put("game_id", "" + getInstance(context).getGameId());
            object.put("package_id", "" + getInstance(context).getPackageId());
            object.put("device_code", getInstance(context).getDeviceId());
            object.put("spread_channel_id", SdkConstants.cachedSpreadId);
            object.put("py_version", SdkConstants.cachedPyVersion);
            object.put("subject_id", StringUtil.isEmpty(SdkConstants.cachedSubjectOverride) ? SdkConstants.cachedSubjectId : SdkConstants.cachedSubjectOverride);
            DeviceInfo info = getInstance(context).getDeviceInfo();
            object.put("imsi", info == null ? "" : info.getImsi());
            object.put("imei", info == null ? "" : info.getImei());
            object.put("mac", info == null ? "" : info.getMac());
            object.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            object.put("serial_number", Build.SERIAL);
            String doubtableId = CacheUtil.getShareString(context, "suspicious_identity");
            object.put("doubtable_id", doubtableId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Keeps the first id stored; later calls never replace it.
     */
    public static void saveSuspiciousId(Context context, String id) {
        String doubtableId = CacheUtil.getShareString(context, "suspicious_identity");
        if (TextUtils.isEmpty(doubtableId)) {
            CacheUtil.putShareString(context, "suspicious_identity", id);
        }
    }

    /**
     * Reports the auth URL result ("1" or "0"); exceptions are caught so a reporting error never
     * breaks the phone lookup. The token and phone reporters below follow the same pattern.
     */
    private static void reportGetUrlEvent(Context context, String type) {
        try {
            ZendaNixTjEventInfo eventInfo = new ZendaNixTjEventInfo();
            eventInfo.setEventKey("ty_event_get_url");
            eventInfo.getExtInfo().setTyResult(type);
            ZendaNixTjSdk.tjEvent(context, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportGetTokenEvent(Context context, String type) {
        try {
            ZendaNixTjEventInfo eventInfo = new ZendaNixTjEventInfo();
            eventInfo.setEventKey("ty_event_get_token");
            eventInfo.getExtInfo().setTyResult(type);
            ZendaNixTjSdk.tjEvent(context, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportGetPhoneEvent(Context context, String phone, String type) {
        try {
            ZendaNixTjEventInfo eventInfo = new ZendaNixTjEventInfo();
            eventInfo.setEventKey("ty_event_get_phone");
            eventInfo.getExtInfo().setTyResult(type);
            eventInfo.getExtInfo().setTyPhoneNum(phone);
            ZendaNixTjSdk.tjEvent(context, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Held for action 4 (login UI) and action 5 (phone lookup) while the init request is in
     * flight.
     */
    private Context pendingLoginContext;
    private GameLoginListener pendingLoginListener;
    private Context pendingContext;
    private ResponseCallback pendingCallback;
}
