// Stand-in for the passport host's anti-addiction check (user_api/get_prevent_addiction): answers
// whether the account whose session the request carries is under the anti-addiction rule
// (LoginEndpoints.Account.preventAddiction, which a test sets).
package backend;

import org.json.JSONObject;

public final class AddictionEndpoints {

    private final BackendServer server;

    AddictionEndpoints(BackendServer server) {
        this.server = server;
        server.handle("/user_api/get_prevent_addiction", this::preventAddiction);
    }

    private Reply preventAddiction(Request request) throws Exception {
        LoginEndpoints.Account account = server.login.bySession(request);
        if (account == null || !account.coreUser.equals(request.param("core_user"))) {
            return Reply.json("1", "未登录", null);
        }
        JSONObject data = new JSONObject();
        data.put("prevent_addiction", account.preventAddiction ? "1" : "0");
        return Reply.ok("", data);
    }
}
