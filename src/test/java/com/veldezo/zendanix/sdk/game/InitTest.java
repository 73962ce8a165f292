package com.veldezo.zendanix.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void initWithPermissionsReachesTheGameAndKeepsTheSettings() {
        game.init();
        assertEquals("onInit(0)", game.callbacks.get(0));
        game.await(() -> GameSdk.agreementUrl != null);
        assertTrue(GameSdk.agreementUrl.endsWith("/agreement.html"));
        assertEquals("800000001", GameSdk.serviceQq);
    }

}
