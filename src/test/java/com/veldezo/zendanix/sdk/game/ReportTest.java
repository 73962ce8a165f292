/*
 * Tests that the game-facing report calls reach the stats server as events with the expected
 * fields, and that anti-addiction checks follow the account's flag. event waits for a matching
 * event among those the server has received. ext joins chosen ext_info values with "|", so one
 * assertEquals checks several fields.
 */
package com.veldezo.zendanix.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.LoginEndpoints;

import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public GameHarness game = new GameHarness();

    /** The first stats event with this key (and ext_info.key, unless null), once it arrives. */
    private JSONObject event(String key, String extKey) {
        // The stream is rebuilt on each get, so it sees events that arrived since the last look.
        Supplier<Optional<JSONObject>> first = () -> game.server.events().stream()
                .filter(e -> key.equals(e.optString("event_key")) && (extKey == null
                        || extKey.equals(e.optJSONObject("ext_info").optString("key")))).findFirst();
        game.await(() -> first.get().isPresent());
        // The search runs again for the return value, after the wait has shown a match is present.
        return first.get().get();
    }

    @Test
    public void gameReportsReachTheStatsServerWithTheirFields() throws Exception {
        // Logging in first makes the events carry the account, which the role event is checked for
        // below.
        LoginEndpoints.Account account = game.login();
        GameRoleInfo role = new GameRoleInfo();
        role.setCreationTime("1700000000");
        role.setRoleName("hero");
        role.setServerId("s1");
        game.manager.sdkRoleInfo(role);
        game.manager.sdkLoginRoleInfo("3", "42", "hero", "r9", "North", "s1", 1500, "guild");
        GainGameGold gain = new GainGameGold();
        gain.setGainGameGoldTime("1700000100");
        gain.setGainGameGoldnumber(50);
        gain.setRoleName("hero");
        gain.setServerId("s1");
        gain.setRoleLevel(42);
        game.manager.sdkGainGameGold(gain);
        ConsumptionGameGold spend = new ConsumptionGameGold();
        spend.setCsptGameGoldTime("1700000200");
        spend.setCsptGameGoldnumber(30);
        spend.setRoleName("hero");
        spend.setServerId("s2");
        spend.setRoleLevel(43);
        game.manager.sdkCsptGameGold(spend);

        JSONObject created = event("role", "role_create");
        assertEquals(account.loginAccount, created.optString("login_account"));
        // Values are read as strings through optString, so the creation time set as text
        // "1700000000" and ints such as 1500 and 50 compare the same way.
        assertEquals("hero|s1|1700000000", ext(created, "role_name", "server_id", "role_create_time"));
        assertEquals("3|42|hero|r9|North|s1|1500|guild", ext(event("role_login", null),
                "vip", "level", "role_name", "role_id", "server_name", "server_id", "total_coin", "sociaty"));
        assertEquals("50|1700000100|hero|s1|42", ext(event("role", "coin_get"),
                "coin", "coin_time", "role_name", "server_id", "level"));
        assertEquals("30|1700000200|hero|s2|43", ext(event("role", "coin_consume"),
                "coin", "coin_time", "role_name", "server_id", "level"));
    }

    private static String ext(JSONObject event, String... names) {
        JSONObject ext = event.optJSONObject("ext_info");
        StringBuilder values = new StringBuilder();
        for (String name : names) {
            // The separator goes before every value except the first; a missing name gives "", as
            // in "hero||s1".
            values.append(values.length() > 0 ? "|" : "").append(ext.optString(name));
        }
        return values.toString();
    }

    @Test
    public void resumeAndPauseReportTheTimeOnline() {
        game.init();
        game.manager.onSdkResume(game.activity);
        // Pause follows resume within the same second, so online_time is likely "0". Being a
        // string, it is still kept in the event.
        game.manager.onSdkPause(game.activity);
        // Waiting for the "online" event first also checks that the resume was reported.
        event("online", null);
        assertTrue(event("stop_online", null).optJSONObject("ext_info").has("online_time"));
    }

    @Test
    public void preventAddictionFollowsTheAccountsMark() {
        game.init();
        // GameSdk's user lives on in the JVM, so it is cleared here to start logged out.
        GameSdk.getInstance(game.activity).setUserInfo(null); // an earlier test's user is not logged in here
        List<Boolean> answers = new CopyOnWriteArrayList<Boolean>();
        game.manager.sdkPreventAddiction(answers::add);
        // Without a user the check only shows a toast, and no answer is added.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        LoginEndpoints.Account account = game.login();
        game.manager.sdkPreventAddiction(answers::add);
        game.await(() -> answers.size() == 1);
        // Flipping the flag on the server's account turns the next answer to true, so each check
        // asks anew rather than reusing the first answer.
        account.preventAddiction = true;
        game.manager.sdkPreventAddiction(answers::add);
        game.await(() -> answers.size() == 2);
        assertEquals("[false, true]", answers.toString());
    }
}
