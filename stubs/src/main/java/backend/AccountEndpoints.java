// Stand-in for the passport host's account-safety endpoints: the SMS sends of a logged-in account
// (LoginEndpoints' mobile_token hands them here; the code is kept there per phone, as the person's
// phone would receive it: server.login.smsCode), the picture code (get_verify_code: a PNG of the
// code, base64; its text kept as the person would read it: pictureCode), binding and unbinding a
// phone, the login password (reset_password), the pay password (change_coin_psw) and real-name
// verification. They act on server.login's accounts, found by the request's session (real name:
// by its core user).
package backend;

import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Base64;
import org.json.JSONObject;

public final class AccountEndpoints {

    /** The service param of real name (the status asking for its picture code). */
    private static final String REAL_NAME = "7";

    // Digits 0-9 drawn 3 wide and 5 high, one row of three bits each, top row first.
    private static final int[] DIGITS = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757,
            075717};

    private final LoginEndpoints login;
    private final SecureRandom random = new SecureRandom();
    private volatile boolean pictureCodeRequired;
    private volatile String pictureCode;

    AccountEndpoints(BackendServer server) {
        login = server.login;
        login.accountSms = this::mobileToken;
        server.handle("/user_api/get_verify_code", this::verifyCode);
        server.handle("/user_api/bind_mobile", this::bindMobile);
        server.handle("/user_api/unbind_mobile", this::unbindMobile);
        server.handle("/user_api/reset_password", this::resetPassword);
        server.handle("/user_api/change_coin_psw", this::changeCoinPassword);
        server.handle("/user_api/verify_real_name", this::verifyRealName);
    }

    /** From now on SMS sends and real-name checks ask for the picture code first. */
    public void requirePictureCode() {
        pictureCodeRequired = true;
    }

    /** The text of the last picture sent, or null. */
    public String pictureCode() {
        return pictureCode;
    }

    /** null when no picture code is needed or the one sent matches; else the reply asking for it. */
    private Reply pictureCheck(Request request, String service) throws Exception {
        if (!pictureCodeRequired || (pictureCode != null && pictureCode.equals(request.param("verify_image_code")))) {
            pictureCode = null;
            return null;
        }
        return Reply.json("1", "请输入图片验证码", new JSONObject().put("status", service));
    }

    /** An SMS send with a session: to the phone given (bind), else (pay password, unbind) the bound one. */
    private Reply mobileToken(Request request) throws Exception {
        String service = String.valueOf(request.param("service"));
        String phone = String.valueOf(request.param("phone"));
        if (phone.isEmpty() || "null".equals(phone)) {
            phone = login.bySession(request).mobile;
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            return Reply.json("1", phone.isEmpty() ? "请先绑定手机" : "手机号格式错误", null);
        }
        Reply ask = pictureCheck(request, service);
        if (ask != null) {
            return ask;
        }
        login.sendSms(phone);
        return Reply.ok("短信已发送", new JSONObject().put("status", ""));
    }

    private Reply verifyCode(Request request) throws Exception {
        String code = String.format("%04d", random.nextInt(10000));
        int scale = 6;
        BufferedImage image = new BufferedImage(code.length() * 4 * scale + scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xffffff);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int glyph = DIGITS[code.charAt(i) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if ((glyph >> (14 - bit) & 1) != 0) {
                    int left = (1 + i * 4 + bit % 3) * scale, top = (1 + bit / 3) * scale;
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            image.setRGB(left + dx - scale / 2, top + dy, 0x203080);
                        }
                    }
                }
            }
        }
        pictureCode = code;
        return Reply.ok("", new JSONObject().put("content", Base64.getEncoder().encodeToString(Reply.png(image).body)));
    }

    private Reply bindMobile(Request request) throws Exception {
        LoginEndpoints.Account account = login.bySession(request);
        String phone = request.param("phone");
        if (account == null) {
            return Reply.json("1", "请先登录", null);
        }
        if (!login.checkSms(phone, request.param("verify_code"))) {
            return Reply.json("1", "验证码错误", null);
        }
        account.mobile = phone;
        return Reply.ok("绑定成功", null);
    }

    private Reply unbindMobile(Request request) throws Exception {
        LoginEndpoints.Account account = login.bySession(request);
        if (account == null || account.mobile.isEmpty()) {
            return Reply.json("1", account == null ? "请先登录" : "未绑定手机", null);
        }
        if (!login.checkSms(account.mobile, request.param("verify_code"))) {
            return Reply.json("1", "验证码错误", null);
        }
        account.mobile = "";
        return Reply.ok("解绑成功", null);
    }

    /** Sets the login password; "default_password" stands for the old one of an account that has none. */
    private Reply resetPassword(Request request) throws Exception {
        LoginEndpoints.Account account = login.bySession(request);
        if (account == null) {
            return Reply.json("1", "请先登录", null);
        }
        String old = account.password.isEmpty() ? "default_password" : account.password;
        if (!old.equals(request.param("password"))) {
            return Reply.json("1", "原密码错误", null);
        }
        account.password = request.param("repassword");
        return Reply.ok("修改成功", null);
    }

    private Reply changeCoinPassword(Request request) throws Exception {
        LoginEndpoints.Account account = login.bySession(request);
        if (account == null) {
            return Reply.json("1", "请先登录", null);
        }
        if (!login.checkSms(account.mobile, request.param("verify_code"))) {
            return Reply.json("1", "验证码错误", null);
        }
        account.coinPassword = request.param("wjy_pwd");
        return Reply.ok("修改成功", new JSONObject().put("coin_pwd", account.coinPassword));
    }

    private Reply verifyRealName(Request request) throws Exception {
        LoginEndpoints.Account account = login.byCoreUser(request.param("core_user"));
        String id = String.valueOf(request.param("id_num")), name = request.param("user_real_name");
        if (account == null || !BackendServer.md5(account.coreUser + id + name + "SIGN_SALT_PLACEHOLDER").equals(request.param("sign"))) {
            return Reply.json("1", "签名错误", null);
        }
        Reply ask = pictureCheck(request, REAL_NAME);
        if (ask != null) {
            return ask;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return Reply.json("1", "身份证号码错误", null);
        }
        account.realName = name;
        return Reply.ok("认证成功", null);
    }
}
