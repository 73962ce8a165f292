// Stand-in for the passport host's accounts: registered accounts and their passwords kept in
// memory; login checks them and answers the user with a new session. Tests add accounts with
// addAccount and read them with account. Also the phone logins: SMS codes (mobile_token; the code a
// phone would receive is kept for the test, smsCode), login_mobile, and the carrier gateway, which
// gives each device the phone computed from its device code (devicePhone) against a key the SDK
// sends, then login_mobile_fast with that key; the gateway's bind of a logged-in account's phone;
// and rh_center's account memory, kept per device key.
package backend;

import java.math.BigInteger;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public final class LoginEndpoints {

    /** One registered account. */
    public static final class Account {
        public final String loginAccount;
        public volatile String password;
        public final String userId;
        public final String openId;
        public final String coreUser;
        public volatile String sessionId = "";
        public volatile String mobile = "";
        public volatile String realName = "";
        public volatile boolean preventAddiction;
        /** The account's head picture, served by FloatEndpoints. */
        public volatile String headImageUrl;
        /** Platform coin balance and the coin (pay) password; see PayEndpoints. */
        public volatile int coin;
        public volatile String coinPassword = "";

        Account(String loginAccount, String password, int number) {
            this.loginAccount = loginAccount;
            this.password = password;
            this.userId = String.valueOf(number);
            this.openId = "open" + number;
            this.coreUser = "core" + number;
            this.headImageUrl = FloatEndpoints.HEAD_URL + "?login_account=" + loginAccount;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextUser = new AtomicInteger(10001);
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Gateway tokens handed out, to the device code they were asked for. */
    private final Map<String, String> gatewayTokens = new ConcurrentHashMap<>();
    /** One-key phones the gateway gave, by the key the SDK sent with the request. */
    private final Map<String, String> keyPhones = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> userMem = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** False: the carrier gateway refuses (no cellular number can be had). */
    public volatile boolean gatewayAvailable = true;

    LoginEndpoints(BackendServer server) {
        server.handle("/user_api/login", this::login);
        server.handle("/user_api/register", this::register);
        server.handle("/user_api/mobile_token", this::mobileToken);
        server.handle("/user_api/login_mobile", this::loginMobile);
        server.handle("/user_api/login_mobile_fast", this::loginMobileFast);
        server.handle("/user_api/mobile_gateway_no_session_auth_mem", this::gatewayAuthMem);
        server.handle("/user_api/mobile_gateway_no_session_auth", r -> gatewayAuth(r, false));
        server.handle("/user_api/mobile_gateway_no_session_verify", r -> gatewayVerify(r, false));
        server.handle("/user_api/mobile_gateway_auth", r -> gatewayAuth(r, true));
        server.handle("/user_api/mobile_gateway_verify", r -> gatewayVerify(r, true));
        server.handle("/user_api/mobile_gateway_binding", this::gatewayBinding);
        server.handle("/rh_center/set_user_mem", this::setUserMem);
        server.handle("/rh_center/get_user_mem", this::getUserMem);
    }

    /** The last SMS code sent to phone (what the person would read on it), or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The SMS sends of a logged-in account (bind, unbind, pay password): AccountEndpoints'. */
    BackendServer.Handler accountSms;

    /** Sends phone a new SMS code. */
    void sendSms(String phone) {
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
    }

    /** Whether code is the one last sent to phone; a code is good once. */
    boolean checkSms(String phone, String code) {
        return phone != null && code != null && smsCodes.remove(phone, code);
    }

    /** The account with this core user, or null. */
    public Account byCoreUser(String coreUser) {
        for (Account account : accounts.values()) {
            if (account.coreUser.equals(coreUser)) {
                return account;
            }
        }
        return null;
    }

    /** The phone number the carrier gateway gives the device with this device code. */
    public static String devicePhone(String deviceCode) throws Exception {
        return String.format("13%09d", new BigInteger(BackendServer.md5(deviceCode), 16).mod(BigInteger.valueOf(1000000000)));
    }

    /** The account whose mobile is phone; a new one (login account = the phone) if none. */
    public Account byMobile(String phone) {
        synchronized (accounts) {
            for (Account account : accounts.values()) {
                if (phone.equals(account.mobile)) {
                    return account;
                }
            }
            Account account = addAccount(phone, UUID.randomUUID().toString());
            account.mobile = phone;
            return account;
        }
    }

    /** The account memory (save_user_list, ...) kept per device key. */
    public Map<String, JSONObject> userMem() {
        return userMem;
    }

    public Account addAccount(String loginAccount, String password) {
        Account account = new Account(loginAccount, password, nextUser.getAndIncrement());
        accounts.put(loginAccount, account);
        return account;
    }

    public Account account(String loginAccount) {
        return accounts.get(loginAccount);
    }

    /** The account whose session the request carries (session_id), or null. */
    public Account bySession(Request request) {
        String session = request.param("session_id");
        for (Account account : accounts.values()) {
            if (!account.sessionId.isEmpty() && account.sessionId.equals(session)) {
                return account;
            }
        }
        return null;
    }

    private Reply login(Request request) throws Exception {
        Account account = accounts.get(String.valueOf(request.param("login_account")));
        if (account == null) {
            return Reply.json("1", "帐号不存在", null);
        }
        if (!account.password.equals(request.param("password"))) {
            return Reply.json("1", "密码错误", null);
        }
        return userReply(account);
    }

    private Reply register(Request request) throws Exception {
        String loginAccount = request.param("login_account");
        String password = request.param("password");
        if (loginAccount == null || loginAccount.isEmpty() || password == null || password.isEmpty()) {
            return Reply.json("1", "帐号或密码为空", null);
        }
        synchronized (accounts) {
            if (accounts.containsKey(loginAccount)) {
                return Reply.json("1", "帐号已存在", null);
            }
            return userReply(addAccount(loginAccount, password));
        }
    }

    private Reply mobileToken(Request request) throws Exception {
        if (accountSms != null && bySession(request) != null) {
            return accountSms.handle(request);
        }
        String phone = String.valueOf(request.param("phone"));
        if (!phone.matches("1[3-9]\\d{9}")) {
            return Reply.json("1", "手机号格式错误", null);
        }
        sendSms(phone);
        return Reply.ok("短信已发送", null);
    }

    private Reply loginMobile(Request request) throws Exception {
        String phone = request.param("phone");
        if (!checkSms(phone, request.param("verify_code"))) {
            return Reply.json("1", "验证码错误", null);
        }
        return userReply(byMobile(phone));
    }

    private Reply loginMobileFast(Request request) throws Exception {
        if (!signed(request)) {
            return Reply.json("1", "签名错误", null);
        }
        String phone = request.param("phone");
        if (phone == null || !phone.equals(keyPhones.get(String.valueOf(request.param("key"))))) {
            return Reply.json("1", "手机号未验证", null);
        }
        return userReply(byMobile(phone));
    }

    private boolean signed(Request request) throws Exception {
        return BackendServer.md5(request.param("device_code") + request.param("time") + "SIGN_SALT_PLACEHOLDER")
                .equals(request.param("sign"));
    }

    /** A phone the gateway already gave for this key. */
    private Reply gatewayAuthMem(Request request) throws Exception {
        String phone = keyPhones.get(String.valueOf(request.param("key")));
        if (!signed(request) || phone == null) {
            return Reply.json("1", "无取号记录", null);
        }
        return Reply.ok("", new JSONObject().put("phone", phone));
    }

    /** The carrier's token for the device (session: for the logged-in account's bind). */
    private Reply gatewayAuth(Request request, boolean session) throws Exception {
        if (session ? bySession(request) == null : !signed(request)) {
            return Reply.json("1", session ? "登录已失效" : "签名错误", null);
        }
        if (!gatewayAvailable) {
            return Reply.json("2", "网关取号失败", null);
        }
        String token = UUID.randomUUID().toString();
        gatewayTokens.put(token, String.valueOf(request.param("device_code")));
        return Reply.ok("", new JSONObject().put("auth_result", token));
    }

    private Reply gatewayVerify(Request request, boolean session) throws Exception {
        String device = gatewayTokens.remove(String.valueOf(request.param("auth_result")));
        if (device == null || (session ? bySession(request) == null : !signed(request))) {
            return Reply.json("1", "取号失败", null);
        }
        String phone = devicePhone(device);
        if (!session) {
            keyPhones.put(String.valueOf(request.param("key")), phone);
        }
        return Reply.ok("", new JSONObject().put("phone", phone));
    }

    private Reply gatewayBinding(Request request) throws Exception {
        Account account = bySession(request);
        if (account == null) {
            return Reply.json("1", "登录已失效", null);
        }
        if (!devicePhone(String.valueOf(request.param("device_code"))).equals(request.param("phone"))) {
            return Reply.json("1", "不是本机号码", null);
        }
        account.mobile = request.param("phone");
        return Reply.ok("绑定成功", null);
    }

    private Reply setUserMem(Request request) throws Exception {
        JSONObject body = new JSONObject(request.param("data"));
        userMem.put(body.getString("key"), body.getJSONObject("data"));
        return Reply.ok("", null);
    }

    private Reply getUserMem(Request request) throws Exception {
        JSONObject data = userMem.get(new JSONObject(request.param("data")).getString("key"));
        return data == null ? Reply.json("1", "无记录", null) : Reply.ok("", data);
    }

    /** A new session for the account, answered as the logged-in user. */
    Reply userReply(Account account) throws Exception {
        account.sessionId = UUID.randomUUID().toString().replace("-", "");
        JSONObject data = new JSONObject();
        data.put("user_id", account.userId);
        data.put("open_id", account.openId);
        data.put("login_account", account.loginAccount);
        data.put("core_user", account.coreUser);
        data.put("session_id", account.sessionId);
        data.put("mobile", account.mobile);
        data.put("user_real_name", account.realName);
        data.put("display_name", account.loginAccount);
        data.put("head_image_url", account.headImageUrl);
        data.put("is_guest", "0");
        return Reply.ok("", data);
    }
}
