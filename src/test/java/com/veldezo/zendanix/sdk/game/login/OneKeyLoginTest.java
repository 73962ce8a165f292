/*
 * Covers one-key phone login. With the authorization flags on, the phone option of the register
 * page logs in with the gateway phone after authorization. Later, with the gateway off, the same
 * option logs the same user in through the stored phone, and quickLogin with that phone returns
 * it. The second test puts the device on Wi-Fi with mobile data enabled. It checks that
 * fetchPhoneNumber asks for a cellular network once and drops its callback when that network is
 * available.
 */
package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.game.login.LoginScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;

import backend.LoginEndpoints;

import com.veldezo.zendanix.sdk.game.*;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void authorizedGatewayPhoneLogsInThenTheStoredPhoneAndQuickLoginDoToo() throws Exception {
        // Turns on the two server flags under which the phone register offers authorization.
        game.server.init.settings.put("authorization_flag", "1").put("phone_auth_flag", "1");
        View screen = root(open(game));
        tap(screen, "text-account-register");
        tap(screen, "btn-phone-register");
        // The authorization button sits in the dialog that the phone register opens, reached
        // through root(null).
        tap(root(null), "phone-register-btn-authorization");
        game.awaitCallback("onLogin(0)");
        String phone = LoginEndpoints.devicePhone(GameSdk.getInstance(game.activity).getDeviceId());
        // The server keyed the new user by that phone, so its user id must be the one the game
        // received.
        String userId = game.server.login.byMobile(phone).userId;
        assertEquals(userId, game.lastLogin.getUserId());

        game.callbacks.clear();
        // With the gateway off, this second login can only come from the phone stored by the first
        // one.
        game.server.login.gatewayAvailable = false;
        screen = root(open(game));
        tap(screen, "text-account-register");
        tap(screen, "btn-phone-register");
        game.awaitCallback("onLogin(0)");
        assertEquals(userId, game.lastLogin.getUserId());

        List<String> quick = new ArrayList<>();
        GameSdk.getInstance(game.activity).quickLogin(phone, new LoginCallback() {
            public void onSuccess(LoginResponse user) {
                quick.add(user.getPhone());
            }

            public void onFailure(int code, String message) {
                quick.add(message);
            }
        });
        game.await(() -> !quick.isEmpty());
        assertEquals(phone, quick.get(0));
    }

    @Test
    public void overWifiThePhoneIsFetchedOnceOverTheCellularNetworkItAsksFor() {
        ConnectivityManager connectivity = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi, so the phone number has to be fetched over a cellular
        // network that the SDK requests.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TelephonyManager telephony = (TelephonyManager) game.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The default data subscription maps to this same telephony manager, with data enabled, so
        // mobile data counts as usable.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        shadowOf(telephony).setDataEnabled(true);
        game.init();
        GameSdk.getInstance(game.activity).fetchPhoneNumber(game.activity, null);
        // Exactly one network callback must be registered for the request.
        game.await(() -> shadowOf(connectivity).getNetworkCallbacks().size() == 1);
        // Reporting the cellular network as available must lead the SDK to unregister its
        // callback, leaving none.
        shadowOf(connectivity).getNetworkCallbacks().iterator().next().onAvailable(ShadowNetwork.newInstance(1));
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }
}
