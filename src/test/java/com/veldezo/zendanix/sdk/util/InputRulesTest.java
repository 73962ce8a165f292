/*
 * Unit-checks StringUtil's input rules, AccountStorage's per-device one-key phone records and
 * LightTimer's one-shot timer, all on the Robolectric application context. ID card checks go
 * through an EditText because StringUtil.checkIdCard takes the field and shows a toast on failure,
 * which the test reads back. The timer test runs the main looper one task at a time to count runs.
 */
package com.veldezo.zendanix.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import java.util.Map;

import mobi.zendanix.sdk.util.LightTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the login, register and real-name screens check input with, and the saved phones. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneNumberNameAndAccountRules() {
        assertTrue(StringUtil.isPhoneNumber("13812345678"));
        // 12812345678 has eleven digits but 2 as its second digit and is refused; 1381234567 fails
        // on length alone.
        assertFalse(StringUtil.isPhoneNumber("12812345678"));
        assertFalse(StringUtil.isPhoneNumber("1381234567"));

        assertTrue(StringUtil.isValidName("张三"));
        assertTrue(StringUtil.isValidName("买买提·艾力"));
        // A single character is too short, and Latin letters with a space are refused, while a
        // middle dot between Chinese parts is accepted.
        assertFalse(StringUtil.isValidName("张"));
        assertFalse(StringUtil.isValidName("Zhang San"));

        assertTrue(StringUtil.startsWithLetter("Player01"));
        assertFalse(StringUtil.startsWithLetter("1player"));
        // The empty string returns false rather than throwing.
        assertFalse(StringUtil.startsWithLetter(""));
    }

    @Test
    public void idCardNeedsEighteenCharactersAndItsCheckCharacterAndToastsWhyNot() {
        // A lower-case x is accepted as the check character; the same first seventeen characters
        // with 1 fail, as do a sixteen-character number and an empty field.
        assertTrue(checkIdCard("11010519491231002x"));
        assertFalse(checkIdCard("110105194912310021"));
        // A wrong number gives the eighteen-digit message, while an empty field gives the
        // enter-a-number message checked below.
        assertEquals("请输入正确的18位身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(checkIdCard("1101051949123100"));
        assertFalse(checkIdCard(""));
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
    }

    private boolean checkIdCard(String id) {
        EditText edit = new EditText(context);
        edit.setText(id);
        return StringUtil.checkIdCard(edit);
    }

    @Test
    public void oneKeyPhoneIsSavedAndFoundPerDevice() {
        // An unknown device yields an empty map, not null.
        assertTrue(AccountStorage.findOneKeyPhone(context, "device-a").isEmpty());
        AccountStorage.saveOneKeyPhone(context, "device-a", "13800000001", "false", "key-a");
        // The string "none" is stored and found again as it is, and each device id keeps its own
        // record.
        AccountStorage.saveOneKeyPhone(context, "device-b", "none", "false", "");
        Map<String, String> a = AccountStorage.findOneKeyPhone(context, "device-a");
        assertEquals("13800000001", a.get("phone"));
        assertEquals("key-a", a.get("key"));
        assertEquals("none", AccountStorage.findOneKeyPhone(context, "device-b").get("phone"));
    }

    @Test
    public void oneShotTimerEndsAfterItsRunAndStartsAgain() {
        int[] runs = {0};
        LightTimer timer = new LightTimer() {
            @Override
            public void run(LightTimer t) {
                runs[0]++;
            }
        };
        // Each start with delay 0 posts one looper task; two starts give two runs, and the idle
        // looper afterwards shows that the timer did not reschedule itself.
        timer.startTimerDelay(0);
        shadowOf(Looper.getMainLooper()).runOneTask();
        timer.startTimerDelay(0);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(2, runs[0]);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
