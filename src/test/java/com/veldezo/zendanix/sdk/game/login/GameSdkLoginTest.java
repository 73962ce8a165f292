/*
 * Calls the SDK's login entry points directly rather than through the screen, each with a Recorder
 * that appends to one shared list, which next reads. Registering, account login, an SMS code
 * request followed by a login with that code, and startLogin followed by a tap on the prefilled
 * screen must each deliver the expected account, phone or message, in order.
 */
package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.game.login.LoginScreen.*;
import static org.junit.Assert.*;

import android.view.View;

import com.veldezo.zendanix.sdk.app.api.ParamBuilder;
import com.veldezo.zendanix.sdk.game.*;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterCallback;
import com.veldezo.zendanix.sdk.network.ResponseCallback;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSdkLoginTest {

    @Rule
    public GameHarness game = new GameHarness();

    /**
     * Synchronized, since callbacks add to the list while next reads and removes from it.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    /** Records users' login accounts, SMS replies' messages and the login screen's start. */
    private class Recorder implements RegisterCallback, GameLoginListener, ResponseCallback<SmsResponse> {
        public void onSuccess(LoginResponse user) {
            results.add(user.getLoginAccount());
        }

        public void onSuccess(SmsResponse sms) {
            results.add(sms.getMessage());
        }

        public void onFailure(int code, String message) {
            results.add(message);
        }

        public void onStart() {
            results.add("start");
        }

        /**
         * Records nothing, so only the start shows up in the results.
         */
        public void onFinish() {
        }

        public void onResult(LoginResponse user) {
            onSuccess(user);
        }
    }

    /**
     * Waits for a result and removes the oldest one, so each assertion uses exactly one callback,
     * in the order they arrived.
     */
    private String next() {
        game.await(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void accountRegisterPhoneCodeAndScreenLoginsReachTheUser() {
        game.init();
        GameSdk sdk = GameSdk.getInstance(game.activity);
        sdk.registerAccount("hero001", "pass01", new Recorder());
        assertEquals("hero001", next());
        sdk.loginWithAccount("hero001", "pass01", new Recorder());
        assertEquals("hero001", next());

        ParamBuilder.requestSmsCode(game.activity, 0, 1, "", "", "", "13900139000", "", new Recorder());
        assertEquals("短信已发送", next());
        // The code is read back from the fake server for that number.
        sdk.loginWithPhoneCode("13900139000", game.server.login.smsCode("13900139000"), new Recorder());
        assertEquals("13900139000", next());
        assertEquals("13900139000", sdk.getUserInfo().getPhone());

        sdk.startLogin(game.activity, new Recorder());
        assertEquals("start", next());
        // The screen that startLogin starts is filled with the last account, so one tap on login
        // logs hero001 in.
        View screen = root(started(game.activity, RegisterActivity.class));
        assertEquals("hero001", text(screen, "edit-account"));
        tap(screen, "btn-login");
        assertEquals("hero001", next());
    }
}
