/*
 * A process-wide singleton holds the login screen, the caller's context and the caller's
 * StatusCallback. Each static login method builds GameSdk's common params, adds its own fields and
 * passes them to send. send posts them through PostRequestTask, and on a code of "0" it runs
 * onLogin before the caller's callback. RegisterActivity registers itself through setScreen when
 * it is created and clears it when it is destroyed, so while it lives, requests show their loading
 * dialog and toasts on it; otherwise they fall back to the stored context. The inner LoginCallback
 * chains a screen login into the phone-binding or real-name step.
 */
package com.veldezo.zendanix.sdk.game.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.LoginResponse;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.RegisterRequest;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.StatusCallback;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.MobileAuthDialog;
import com.veldezo.zendanix.sdk.game.login.listener.OnConfirmAuthorizationListener;
import com.veldezo.zendanix.sdk.game.login.store.AccountStore;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.security.SignUtil;
import com.veldezo.zendanix.sdk.service.NotificationConstants;
import com.veldezo.zendanix.sdk.service.NotificationService;
import com.veldezo.zendanix.sdk.util.AccountStorage;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.HashMap;

/**
 * Logs the user in: opens the login screen (RegisterActivity) and sends the account, register and
 * phone logins. Every successful login, whichever way it came, makes the user GameSdk's user,
 * keeps the account for the next login, starts the message polling (NotificationService) and the
 * ad after login (GameSdk.loadLoginPop), and is reported to the StatusCallback of the open login
 * (onStart when the screen opens, onResult on success, onFinish when the screen is closed without
 * a login).
 */
public class LoginManager {

    /**
     * The login kinds are passed through send to onLogin, which uses them to choose how the
     * account is saved. TYPE_ACCOUNT and TYPE_REGISTER also decide whether LoginCallback offers
     * the phone binding.
     */
    public static final int TYPE_ACCOUNT = 1;
    public static final int TYPE_REGISTER = 2;
    /** One-key login with the phone the gateway gave. */
    public static final int TYPE_PHONE = 3;
    /**
     * Phone plus SMS-code login; onLogin saves its phone flagged as logged in rather than saving a
     * password.
     */
    public static final int TYPE_PHONE_CODE = 4;

    /**
     * Created lazily by getInstance and kept for the process; current may create it from
     * GameSdk.initContext.
     */
    private static LoginManager instance;
    /** The game's activity (or context) the login was opened from. */
    private Context context;
    /** The login screen while it is open: requests show their loading dialog and toasts on it. */
    private Activity screen;
    /**
     * Set only by startLogin and never cleared in this class, so later logins made through the
     * static methods still report to the same callback.
     */
    private StatusCallback statusCallback;

    private LoginManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation. The context given matters only on the first call; later calls
     * return the existing instance and ignore it.
     */
    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the stored context and callback and reports onStart before the screen exists. It
     * then opens RegisterActivity.
     */
    public void startLogin(Context context, StatusCallback callback) {
        this.context = context;
        statusCallback = callback;
        if (callback != null) {
            callback.onStart();
        }
        Intent intent = new Intent(context, RegisterActivity.class);
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * RegisterActivity calls this with itself in onCreate and with null in onDestroy; while it is
     * set, current returns it first.
     */
    public void setScreen(Activity screen) {
        this.screen = screen;
    }

    /**
     * The login screen was closed without a login.
     */
    public void onLoginClosed() {
        // Only onFinish is sent; the screen reference is left for onDestroy to clear.
        if (statusCallback != null) {
            statusCallback.onFinish();
        }
    }

    /**
     * Posts login_account and password to SdkConstants.LOGIN; on success, onLogin saves the pair
     * so the next login form is filled in.
     */
    public static void loginByAccount(String account, String password,
                                      com.veldezo.zendanix.sdk.game.login.callback.LoginCallback callback) {
        HashMap<String, String> params = GameSdk.buildCommonParams(current());
        params.put("login_account", account);
        params.put("password", password);
        send(TYPE_ACCOUNT, SdkConstants.LOGIN, params, account, password, callback);
    }

    /**
     * Same fields as the account login, but sent to SdkConstants.REGISTER. A RegisterCallback is a
     * LoginCallback, so send takes it as is.
     */
    public static void register(String account, String password, RegisterCallback callback) {
        HashMap<String, String> params = GameSdk.buildCommonParams(current());
        params.put("login_account", account);
        params.put("password", password);
        send(TYPE_REGISTER, SdkConstants.REGISTER, params, account, password, callback);
    }

    /**
     * Logs in with a phone and the SMS code sent to it (a new phone gets an account).
     */
    public static void loginByPhoneCode(String phone, String verifyCode,
                                        com.veldezo.zendanix.sdk.game.login.callback.LoginCallback callback) {
        HashMap<String, String> params = GameSdk.buildCommonParams(current());
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        // The phone is passed as the account with an empty password; for this type onLogin stores
        // only the phone.
        send(TYPE_PHONE_CODE, SdkConstants.LOGIN_MOBILE_URL, params, phone, "", callback);
    }

    /**
     * One-key login with the device's phone, as the gateway gave it (GameSdk.fetchPhoneNumber):
     * sent with the key the number was fetched with and signed like the gateway requests.
     */
    public static void loginByPhone(String phone,
                                    com.veldezo.zendanix.sdk.game.login.callback.LoginCallback callback) {
        Context ctx = current();
        String deviceId = GameSdk.getInstance(ctx).getDeviceId();
        // Unix time in seconds, e.g. 5000 ms gives "5"; the same string is sent as time and hashed
        // into sign.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> params = GameSdk.buildCommonParams(ctx);
        params.put("phone", phone);
        // The key stored with this device's one-key phone when the number was fetched; onLogin
        // reads it again to save it back with the phone.
        params.put("key", AccountStorage.findOneKeyPhone(ctx, deviceId).get("key"));
        params.put("time", time);
        // The sign hashes the device id, the time string and a constant suffix, in that order; the
        // time sent must be the same string that was hashed.
        params.put("sign", SignUtil.hash(deviceId + time + "SIGN_SALT_PLACEHOLDER"));
        send(TYPE_PHONE, SdkConstants.LOGIN_MOBILE_FAST_URL, params, phone, "", callback);
    }

    /**
     * The open login screen, else the context the login was opened from, else the game's init
     * context (a game that logs in through GameSdk without the screen).
     */
    private static Context current() {
        // A game may call a static login before any getInstance; in that case the singleton is
        // made from the init context.
        if (instance == null) {
            getInstance(GameSdk.initContext);
        }
        // The order matters: the live screen comes first so dialogs and toasts attach to it, then
        // the context from startLogin, then the init context.
        return instance.screen != null ? instance.screen
                : instance.context != null ? instance.context : GameSdk.initContext;
    }

    /**
     * Shared path for every login kind. type picks the dialog wording and how onLogin saves the
     * account; account and password are only carried through for that saving.
     */
    private static void send(final int type, String url, HashMap<String, String> params,
                             final String account, final String password,
                             final com.veldezo.zendanix.sdk.game.login.callback.LoginCallback callback) {
        // The context is fixed when the request is built, so the response is handled with it even
        // if the screen closes in between.
        final Context ctx = current();
        PostRequestTask<LoginResponse> task = new PostRequestTask<LoginResponse>(ctx,
                new RegisterRequest(), new ResponseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse user) {
                // The request itself succeeded, but only a code of "0" counts as a login.
                if ("0".equals(user.getCode())) {
                    // onLogin runs before the caller's onSuccess, so GameSdk already holds the
                    // user and the StatusCallback has had onResult when the caller reacts.
                    instance.onLogin(ctx, type, user, account, password);
                    if (callback != null) {
                        callback.onSuccess(user);
                    }
                } else if (callback != null) {
                    // Any other server code reaches the caller as -1 with the server's message;
                    // nothing is saved.
                    callback.onFailure(-1, user.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures from the request task pass through with their own code and message;
                // nothing is saved or started.
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
        // Without the login screen there is no loading dialog, and the request runs with no
        // progress shown.
        if (instance.screen != null) {
            LoadingDialog dialog = LoadingDialog.create(instance.screen);
            // Register shows the registering text; every other type shows the logging-in text.
            dialog.setContent(type == TYPE_REGISTER ? "注册中..." : "登录中...");
            dialog.setRequest(task);
            // The user cannot dismiss the dialog; it is tied to the task by setRequest and given
            // to it as its progress view.
            dialog.setDismissible(false);
            task.setProgressView(dialog);
        }
        // The params are encoded by StringUtil.encodeParams and posted to the URL chosen by the
        // caller.
        task.execute(url, StringUtil.encodeParams(params));
    }

    /**
     * Steps in order: set the user, save the account for this login kind, store the suspicious id,
     * start the message service and the post-login ad, then tell the StatusCallback.
     */
    private void onLogin(Context ctx, int type, LoginResponse user, String account, String password) {
        GameSdk.getInstance(ctx).setUserInfo(user);
        // Account and register save the account and password, and phone-code saves the phone. Any
        // other kind, in practice TYPE_PHONE, falls to the else branch and saves the one-key phone
        // with its key under the device id.
        if (type == TYPE_ACCOUNT || type == TYPE_REGISTER) {
            AccountStore.saveAccount(ctx, account, password);
        } else if (type == TYPE_PHONE_CODE) {
            // Flagged as logged in; logout (ZendaNixSDKManager) saves both phones back unflagged.
            AccountStorage.savePhone(ctx, account, "true");
        } else {
            String deviceId = GameSdk.getInstance(ctx).getDeviceId();
            AccountStorage.saveOneKeyPhone(ctx, deviceId, account, "true",
                    AccountStorage.findOneKeyPhone(ctx, deviceId).get("key"));
        }
        GameSdk.saveSuspiciousId(ctx, user.getSuspiciousId());

        // The service is given this user's login account and session id when it starts.
        Intent intent = new Intent(ctx, NotificationService.class);
        intent.setAction(NotificationConstants.ACTION_START);
        intent.putExtra("login_account", user.getLoginAccount());
        intent.putExtra("sid", user.getSessionId());
        ctx.startService(intent);
        GameSdk.getInstance(ctx).loadLoginPop();

        // Reported last, after the account is saved and the service started.
        if (statusCallback != null) {
            statusCallback.onResult(user);
        }
    }

    /**
     * The callback of a login made on the login screen: on success the screen's listener closes
     * it, then an account without a phone is offered the phone binding (MobileAuthDialog, which
     * ends in the real-name check), any other goes to the real-name check; on failure the
     * message is shown.
     */
    public class LoginCallback implements RegisterCallback {

        /**
         * One of the TYPE_ constants; it decides whether the phone binding is offered.
         */
        private int type;
        private OnConfirmAuthorizationListener listener;

        public LoginCallback(int type, OnConfirmAuthorizationListener listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public void onSuccess(LoginResponse user) {
            // The listener closes the screen first. The binding dialog or real-name check then
            // uses the outer stored context, which is the game's activity when startLogin was
            // given one.
            if (listener != null) {
                listener.onComplete(user);
            }
            // Only account and register logins with an empty phone get the binding offer; both
            // phone logins always go to the real-name check.
            if ((type == TYPE_ACCOUNT || type == TYPE_REGISTER) && StringUtil.isEmpty(user.getPhone())) {
                // When the stored context is not an Activity, neither the dialog nor the real-name
                // check runs.
                if (context instanceof Activity) {
                    MobileAuthDialog.getInstance(context).show();
                }
            } else {
                GameSdk.getInstance(context).checkRealName();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            // Shown on the screen while it is open, otherwise on the stored context. The listener
            // is not called, so the screen stays open for a retry.
            Toast.makeText(current(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
