/*
 * Robolectric tests that drive the SDK's statistics sending and device-info collection against an
 * in-process BackendServer. The server is started before and stopped after every test, and while
 * it runs the SDK's requests reach it instead of the real hosts. Sending is asynchronous, so the
 * tests poll the server's recorded events instead of checking right after the call.
 */
package mobi.zendanix.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.telephony.TelephonyManager;

import backend.BackendServer;

import mobi.zendanix.tj.util.DeviceInfo;
import mobi.zendanix.tj.util.DeviceInfoCollector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own server with an
     * empty event list.
     */
    private final BackendServer server = new BackendServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Polls at most 200 times, 50 ms apart, so it waits about 10 s. Each pass reads a fresh copy
     * from events(). On timeout it returns null, so the caller's assertNotNull fails instead of
     * hanging.
     */
    private JSONObject awaitEvent(String key) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (JSONObject event : server.events()) {
                if (key.equals(event.optString("event_key"))) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void eventReachesTheServerWithItsKeyAndCommonFields() throws Exception {
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setEventKey("role_login");
        info.getExtInfo().setRoleName("hero");
        ZendaNixTjSdk.tjEvent(app, info);

        JSONObject event = awaitEvent("role_login");
        assertNotNull(event);
        assertEquals("hero", event.getJSONObject("ext_info").getString("role_name"));
        assertEquals(app.getPackageName(), event.getString("package_name"));
        assertEquals(1, event.getInt("game_id"));
        assertFalse(event.getString("device_code").isEmpty());
        // plainPaths() only holds paths that arrived without CONNECT and TLS, so this asserts no
        // upload_file request came in over plain http.
        assertFalse(server.plainPaths().contains("/api/data_center/upload_file"));
    }

    @Test
    public void refusedPhoneIdReadStillCollectsTheOtherFields() {
        // The permission is granted so that the SecurityException can only come from the
        // overridden getDeviceId, not from a missing grant.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // as on Android 10 and later, where the device id needs a privileged permission
        TelephonyManager phone = new TelephonyManager(app) {
            @Override
            public String getDeviceId() {
                throw new SecurityException("READ_PRIVILEGED_PHONE_STATE");
            }
        };
        // Only TELEPHONY_SERVICE is swapped for the throwing manager. Every other service still
        // comes from the real application.
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return Context.TELEPHONY_SERVICE.equals(name) ? phone : super.getSystemService(name);
            }
        };

        // An escaping SecurityException would fail this test, so it passes only if the collector
        // survives the refused read.
        DeviceInfo device = DeviceInfoCollector.collectDeviceInfo(context);
        assertEquals(Build.MODEL, device.getModel());
        assertEquals(Build.VERSION.SDK_INT, device.getOsVersion());
    }

    @Test
    public void eventWithoutKeyIsDropped() throws Exception {
        // The unkeyed event is sent first. Waiting for "logout" gives it the same time to arrive.
        // optString turns a missing key into "", so the loop counts a missing key as empty.
        ZendaNixTjSdk.tjEvent(app, new ZendaNixTjEventInfo());
        ZendaNixTjEventInfo keyed = new ZendaNixTjEventInfo();
        keyed.setEventKey("logout");
        ZendaNixTjSdk.tjEvent(app, keyed);

        assertNotNull(awaitEvent("logout"));
        for (JSONObject event : server.events()) {
            assertFalse(event.optString("event_key").isEmpty());
        }
    }
}
