/*
 * The rule's before and after wrap each test in a running BackendServer and a freshly set-up
 * Activity. Tests drive the SDK through init, sdkInit and login, then wait with await, which idles
 * the main looper so work posted to it runs. The listener is the one object the SDK reports to,
 * and it turns each call into text in callbacks so tests can compare plain strings.
 */
package com.veldezo.zendanix.sdk.game;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;
import backend.LoginEndpoints;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.listener.SDKListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Plays the game in the SDK's tests: starts the stand-in server, opens a game activity, and records
 * each callback the game gets as text such as "onInit(0)" or "onLogin(203)".
 * Use as a JUnit rule: {@code @Rule public GameHarness game = new GameHarness();}
 */
public class GameHarness extends ExternalResource {

    public final BackendServer server = new BackendServer();
    /**
     * A copy-on-write list, since callbacks can be added on other threads while await reads it.
     */
    public final List<String> callbacks = new CopyOnWriteArrayList<String>();
    /**
     * Holds the last non-null login info; a login callback with null info leaves the earlier one
     * in place.
     */
    public CallbackInfo lastLogin;
    public Activity activity;
    public ZendaNixSDKManager manager;

    public final SDKListener listener = new SDKListener() {
        @Override
        public void onInit(int code) {
            callbacks.add("onInit(" + code + ")");
        }

        @Override
        public void onLogin(CallbackInfo info, int code) {
            if (info != null) {
                lastLogin = info;
            }
            callbacks.add("onLogin(" + code + ")");
        }

        @Override
        public void onLogout(int code) {
            callbacks.add("onLogout(" + code + ")");
        }

        @Override
        public void onPay(int code) {
            callbacks.add("onPay(" + code + ")");
        }

        @Override
        public void onExit(int code) {
            callbacks.add("onExit(" + code + ")");
        }
    };

    @Override
    protected void before() throws Throwable {
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (Exception e) {
            // stop's checked exception is rethrown unchecked, because after cannot declare checked
            // ones.
            throw new IllegalStateException(e);
        }
    }

    public void grantPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until condition holds, for at most 20 seconds. */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Each round first checks the 20 s deadline, then runs what the main looper holds and
        // sleeps 20 ms so background threads can post. The condition is tested before the first
        // idle, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void awaitCallback(String callback) {
        await(() -> callbacks.contains(callback));
    }

    /** sdkInit as a game calls it, with the permissions granted; waits for onInit. */
    public ZendaNixSDKManager init() {
        grantPermissions();
        // Only callbacks added after this point count, so an onInit from an earlier call in the
        // same test does not end the wait. Any onInit code ends it, success or failure.
        int before = callbacks.size();
        sdkInit();
        await(() -> callbacks.subList(before, callbacks.size()).stream().anyMatch(c -> c.startsWith("onInit")));
        return manager;
    }

    /** sdkInit as a game calls it, without waiting and with the permissions as they stand. */
    public ZendaNixSDKManager sdkInit() {
        SDKInitInfo info = new SDKInitInfo();
        info.setContext(activity);
        info.setIslandspace(true);
        info.setSdkListener(listener);
        manager = ZendaNixSDKManager.getInstance(activity);
        manager.sdkInit(info);
        return manager;
    }

    /** Inits if needed, then logs a new account in through GameSdk.loginWithAccount. */
    public LoginEndpoints.Account login() {
        if (manager == null) {
            init();
        }
        // The suffix nanoTime % 100000 has up to five digits: 123456789 ns gives "player56789".
        // This keeps accounts apart between logins.
        LoginEndpoints.Account account = server.login.addAccount("player" + System.nanoTime() % 100000, "secret01");
        // The callback is null, so the harness learns of the login through GameSdk's user info
        // instead.
        GameSdk.getInstance(activity).loginWithAccount(account.loginAccount, account.password, null);
        // a user left from an earlier test in the same JVM is not this one
        await(() -> GameSdk.getInstance(activity).getUserInfo() != null
                && account.loginAccount.equals(GameSdk.getInstance(activity).getUserInfo().getLoginAccount()));
        return account;
    }
}
