/*
 * Drives the account pages OtherActivity shows (phone binding, passwords, real name, linked
 * account). It finds views by their shown text or an edit's hint, then taps or types into them,
 * and reads what each page changed from the server's Account record. The @Before login keeps that
 * record in account. fromDetail opens the user-centre detail page, taps a row and opens the intent
 * started for a result. handBack must come after it, since it uses the detail and asked fields
 * fromDetail set to return the page's result and check the row's new text. tap, type and toasts
 * each wait through game.await for their view before acting.
 */
package com.veldezo.zendanix.sdk.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.LoginEndpoints;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.model.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account pages, each opened from the user-centre detail page and handed back to it. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /**
     * One number serves every test; smsCode(PHONE) reads the code the server issued for it.
     */
    private static final String PHONE = "13812345678";

    @Rule
    public GameHarness game = new GameHarness();
    /**
     * The server-side record of the logged-in account; tests set and read its fields directly.
     */
    private LoginEndpoints.Account account;
    /**
     * The detail page from the last fromDetail call, which handBack returns the result to.
     */
    private Activity detail;
    /**
     * The request detail made for its row; handBack sends the result back against this intent so
     * the detail page sees its own request.
     */
    private ShadowActivity.IntentForResult asked;

    @Before
    public void logIn() {
        account = game.login();
    }

    @Test
    public void bindPhoneAsksThePictureCodeThenBindsTheNumber() {
        // With this set, sending an SMS first asks for a picture code in a dialog, which
        // answerPictureCode fills and confirms.
        game.server.account.requirePictureCode();
        Activity page = fromDetail("未绑定  >");
        type(page, "输入手机号", PHONE);
        tap(page, "发送短信");
        answerPictureCode("发送短信");
        game.await(() -> find(page, "立即绑定") != null);
        type(page, "输入6位数字的短信验证码", game.server.login.smsCode(PHONE));
        tap(page, "立即绑定");
        tap(page, "确定");
        assertEquals(PHONE, account.mobile);
        // The client keeps the number masked: first three digits, three asterisks, last three.
        assertEquals("138***678", user().getPhone());
        handBack(page, "138***678  >");
    }

    @Test
    public void bindPhoneChecksTheNumberAndTheCode() {
        Activity page = open("certification_phone");
        toasts(page, "发送短信", "手机号不能为空", "输入手机号", "12345", "请输入11位的手机号", "输入手机号", PHONE, "短信已发送");
        String code = game.server.login.smsCode(PHONE);
        // The wrong code adds one to the first digit modulo 10, so it always differs and stays six
        // digits: code 482913 gives 582913, and a leading 9 wraps to 0.
        toasts(page, "立即绑定", "请输入6位数字的短信验证码", "输入6位数字的短信验证码", "12345", "验证码为6位纯数字",
                "输入6位数字的短信验证码", (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1), "验证码错误");
        // None of the rejected attempts bound a number, so the record keeps an empty mobile.
        assertEquals("", account.mobile);
    }

    @Test
    public void loginPasswordIsSetThenChangedWithEachCheck() {
        // With the password empty, the change_password page opened at tab_number 3 asks only for a
        // new password and confirms with 密码设置成功.
        account.password = ""; // an account without a login password yet
        Activity set = open(new Intent().putExtra("type", "change_password").putExtra("tab_number", 3));
        toasts(set, "确定", "密码不能为空", "6-20位的登录密码", "abc", "密码需为6-20位字符", "6-20位的登录密码", "first111", "密码设置成功");
        assertEquals("first111", account.password);
        Activity change = open("change_password");
        // Each triple fixes one check in turn: old empty, new empty, new too short, a special
        // character, then the wrong old password. The server's answer comes only once every local
        // check passes.
        toasts(change, "立即验证", "原密码不能为空", "6-20位的旧密码", "wrong111", "新密码不能为空", "6-20位的新密码", "abc",
                "新密码需为6-20位字符", "6-20位的新密码", "abc_def1", "新密码不能包含特殊字符", "6-20位的新密码", "second22", "原密码错误");
        // The new field still holds "second22" from the last step, so only the old password needs
        // retyping; 确定 closes the confirmation and finishes the page.
        type(change, "6-20位的旧密码", "first111");
        tap(change, "立即验证");
        tap(change, "确定");
        assertTrue(change.isFinishing());
        assertEquals("second22", account.password);
    }

    @Test
    public void payPasswordSendsForItsCodeThenChangesIt() {
        relogWithPhone();
        game.server.account.requirePictureCode();
        Activity page = open("change_password");
        tap(page, "支付密码");
        tap(page, "发送验证码");
        answerPictureCode("发送短信");
        game.await(() -> find(page, "确定修改") != null);
        type(page, "请输入6位数字的验证码", game.server.login.smsCode(PHONE));
        type(page, "6-20位的密码", "pay12345");
        tap(page, "确定修改");
        tap(page, "确定");
        assertTrue(page.isFinishing());
        assertEquals("pay12345", account.coinPassword);
    }

    /**
     * An account with no phone is sent to the certification_phone page with a toast, and the
     * password page finishes.
     */
    @Test
    public void payPasswordWithoutPhoneSendsThePersonToBindOne() {
        Activity page = open("change_password");
        tap(page, "支付密码");
        assertEquals("设置支付密码前，您需要先绑定手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("certification_phone", shadowOf(page).getNextStartedActivity().getStringExtra("type"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void realNameAsksThePictureCodeAndStoresTheMaskedNameAndId() {
        game.server.account.requirePictureCode();
        Activity page = fromDetail("未认证  >");
        type(page, "输入身份证上的姓名", "张三丰");
        type(page, "输入身份证号码", "11010519491231002X");
        tap(page, "立即验证");
        answerPictureCode("确定");
        tap(page, "确定");
        assertEquals("张三丰", account.realName);
        handBack(page, "已认证  >");
        tap(detail, "已认证  >");
        // The row now opens a page showing the name masked after its first character. The
        // 18-character id keeps its first four and last four characters, with ten asterisks
        // between.
        Activity info = open(shadowOf(detail).getNextStartedActivityForResult().intent);
        assertNotNull(find(info, "姓名：张**"));
        assertNotNull(find(info, "身份证号：1101**********002X"));
    }

    @Test
    public void realNameChecksTheNameAndTheId() {
        Activity page = open("real_name");
        // "Tom" fails the real-name check, and 110105194912310029 is rejected as an incorrect id
        // even though it has 18 characters, unlike the 002X id accepted above.
        toasts(page, "立即验证", "请输入身份证上的姓名", "输入身份证上的姓名", "Tom", "请输入您的真实姓名", "输入身份证上的姓名", "张三",
                "请输入身份证号码", "输入身份证号码", "110105194912310029", "请输入正确的18位身份证号码");
        assertEquals("", account.realName);
    }

    @Test
    public void unbindPhoneSendsTheCodeToTheBoundPhoneAndClearsIt() {
        relogWithPhone();
        Activity page = fromDetail(PHONE + "  >");
        tap(page, "解除绑定");
        // With a number already bound, 获取验证码 sends to it without one being typed, and the page's
        // toast is 短信已发送.
        toasts(page, "获取验证码", "短信已发送");
        type(page, "请输入6位短信验证码", game.server.login.smsCode(PHONE));
        tap(page, "确定解绑");
        handBack(page, "未绑定  >");
        assertEquals("", account.mobile);
        assertEquals("", user().getPhone());
    }

    @Test
    public void linkedAccountChecksThenRegistersTheAccountAndHandsItBack() {
        Activity page = fromDetail("关联账号");
        // The linked-account form opens as a dialog, so its decor view, not the page, is the root
        // for the lookups.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The checks fire in order: empty account, empty password, short account, leading digit,
        // special character, then the logged-in account's own name, which already exists.
        toasts(dialog, "完成设置", "请输入帐号", "6-20位字母、数字,首位为字母", "abc", "请输入密码", "6-20位的密码", "pass22",
                "请输入6-20位由字母或数字组成的账号", "6-20位字母、数字,首位为字母", "1abcdef", "账号首位必须为字母",
                "6-20位字母、数字,首位为字母", "abc_def1", "帐号或密码不能包含特殊字符",
                "6-20位字母、数字,首位为字母", account.loginAccount, "帐号已存在");
        type(dialog, "6-20位字母、数字,首位为字母", "linked01");
        tap(dialog, "完成设置");
        game.await(page::isFinishing);
        // The finished page hands the new account name back under "account"; the server holds it
        // with the password typed earlier.
        assertEquals("linked01", shadowOf(page).getResultIntent().getStringExtra("account"));
        assertEquals("pass22", game.server.login.account("linked01").password);
        handBack(page, "linked01  >");
    }

    private UserInfo user() {
        return GameSdk.getInstance(game.activity).getUserInfo();
    }

    private void relogWithPhone() {
        // The server record gets the number, and logging in again pulls it into the client's user
        // info; the wait lasts until getPhone shows it.
        account.mobile = PHONE;
        GameSdk.getInstance(game.activity).loginWithAccount(account.loginAccount, account.password, null);
        game.await(() -> PHONE.equals(user().getPhone()));
    }

    private Activity open(String type) {
        return open(new Intent().putExtra("type", type));
    }

    private Activity open(Intent intent) {
        // setClass points any intent at OtherActivity, including ones the detail page built, and
        // setup runs it through to resume.
        return Robolectric.buildActivity(OtherActivity.class, intent.setClass(game.activity, OtherActivity.class))
                .setup().get();
    }

    /** Opens the user-centre detail page and the page its row opens for a result. */
    private Activity fromDetail(String row) {
        detail = open(new Intent().putExtra("type", "floatbox_detail").putExtra("code", "user"));
        tap(detail, row);
        asked = shadowOf(detail).getNextStartedActivityForResult();
        return open(asked.intent);
    }

    /** The page has ended; its result reaches the detail page, which then shows row. */
    private void handBack(Activity page, String row) {
        game.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // receiveResult delivers the page's result to the detail page as if Android had returned
        // it for the asked request.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertNotNull(find(detail, row));
    }

    private void answerPictureCode(String button) {
        // Once the server holds a picture code, its dialog has been asked for, so the latest
        // dialog is the one to fill.
        game.await(() -> game.server.account.pictureCode() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, "输入右图验证码", game.server.account.pictureCode());
        tap(dialog, button);
    }

    /** Taps button, expecting the first toast; then each (hint, text, toast) triple types text and taps again. */
    private void toasts(Object root, String button, String... steps) {
        // steps holds the first toast, then (hint, text, toast) triples, so its length is one more
        // than a multiple of three. At each later step i, steps[i-2] is the hint and steps[i-1]
        // the text. For example, "发送短信","手机号不能为空","输入手机号","12345","请输入11位的手机号" taps once expecting
        // the first toast, then types 12345 and expects the second.
        for (int i = 0; i < steps.length; i += 3) {
            if (i > 0) {
                type(root, steps[i - 2], steps[i - 1]);
            }
            // Clearing the toasts keeps an earlier toast with the same text from satisfying the
            // wait for this tap.
            ShadowToast.reset();
            tap(root, button);
            String toast = steps[i];
            game.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static View view(Object root) {
        return root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
    }

    /** The shown view whose text (or an edit's hint) is text, or null. */
    private static View find(Object root, String text) {
        View v = view(root);
        // A shown TextView matches on its text, and an EditText also matches on its hint. The
        // search goes depth first in child order and returns the first match.
        if (v instanceof TextView && v.isShown() && (text.equals(((TextView) v).getText().toString())
                || v instanceof EditText && text.equals(String.valueOf(((TextView) v).getHint())))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tap(Object root, String text) {
        game.await(() -> find(root, text) != null);
        View v = find(root, text);
        // The matched text is often a label inside a clickable row, so the tap climbs to the
        // nearest ancestor holding a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private void type(Object root, String hint, String text) {
        game.await(() -> find(root, hint) != null);
        ((EditText) find(root, hint)).setText(text);
    }
}
