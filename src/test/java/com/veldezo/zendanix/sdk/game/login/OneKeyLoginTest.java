package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.game.login.LoginScreen.*;
import static org.junit.Assert.*;

import android.view.View;

import backend.LoginEndpoints;

import com.veldezo.zendanix.sdk.game.*;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void authorizedGatewayPhoneLogsInThenTheStoredPhoneAndQuickLoginDoToo() throws Exception {
        game.server.init.settings.put("authorization_flag", "1").put("phone_auth_flag", "1");
        View screen = root(open(game));
        tap(screen, "text-account-register");
        tap(screen, "btn-phone-register");
        tap(root(null), "phone-register-btn-authorization");
        game.awaitCallback("onLogin(0)");
        String phone = LoginEndpoints.devicePhone(GameSdk.getInstance(game.activity).getDeviceId());
        String userId = game.server.login.byMobile(phone).userId;
        assertEquals(userId, game.lastLogin.getUserId());

        game.callbacks.clear();
        game.server.login.gatewayAvailable = false;
        screen = root(open(game));
        tap(screen, "text-account-register");
        tap(screen, "btn-phone-register");
        game.awaitCallback("onLogin(0)");
        assertEquals(userId, game.lastLogin.getUserId());

        List<String> quick = new ArrayList<>();
        GameSdk.getInstance(game.activity).quickLogin(phone, new LoginCallback() {
            public void onSuccess(ApiResponse2 user) {
                quick.add(user.getPhone());
            }

            public void onFailure(int code, String message) {
                quick.add(message);
            }
        });
        game.await(() -> !quick.isEmpty());
        assertEquals(phone, quick.get(0));
    }
}
