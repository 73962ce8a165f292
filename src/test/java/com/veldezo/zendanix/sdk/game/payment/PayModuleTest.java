/*
 * Runs the SDK as a build that lacks the pay module, by shadowing ModuleUtil.isModuleExcluded. It
 * then checks that sdkPay after login shows a toast and starts no activity. The util package is
 * listed in instrumentedPackages so that the shadow can replace the static method.
 */
package com.veldezo.zendanix.sdk.game.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.util.ModuleUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A build of the SDK without its pay module: sdkPay says so and opens no pay screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veldezo.zendanix.sdk.util", shadows = PayModuleTest.BuildWithoutPay.class)
public class PayModuleTest {

    /** Stands in for a build whose package leaves PaymentManager out. */
    @Implements(ModuleUtil.class)
    public static class BuildWithoutPay {
        @Implementation
        protected static boolean isModuleExcluded(Context context, String moduleId) {
            // Only module id "2" is reported as excluded; every other module still counts as
            // present, so login and resume run as usual.
            return "2".equals(moduleId);
        }
    }

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void payWithoutThePayModuleShowsTheToastAndNoPayScreen() {
        game.login();
        // Resume runs before sdkPay, in the same order as PayTest's setup, so the only difference
        // from a working pay call is the excluded module.
        game.manager.onSdkResume(game.activity);
        SDKPaymentInfo info = new SDKPaymentInfo();
        info.setMoney(6);
        info.setCpOrderId("cp1");
        game.manager.sdkPay(info);

        assertEquals("该SDK不包含支付模块，请确认", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }
}
