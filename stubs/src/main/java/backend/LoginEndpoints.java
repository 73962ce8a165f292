// Stand-in for the passport host's accounts: registered accounts and their passwords kept in
// memory; login checks them and answers the user with a new session. Tests add accounts with
// addAccount and read them with account.
package backend;

import java.util.Map;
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
        public volatile String idCard = "";
        public volatile boolean preventAddiction;

        Account(String loginAccount, String password, int number) {
            this.loginAccount = loginAccount;
            this.password = password;
            this.userId = String.valueOf(number);
            this.openId = "open" + number;
            this.coreUser = "core" + number;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextUser = new AtomicInteger(10001);

    LoginEndpoints(BackendServer server) {
        server.handle("/user_api/login", this::login);
        server.handle("/user_api/register", this::register);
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
        data.put("is_guest", "0");
        return Reply.ok("", data);
    }
}
