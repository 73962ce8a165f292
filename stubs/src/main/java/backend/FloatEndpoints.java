// Stand-in for the api host's float-centre services: msg_unread and gift_cache (how many unread
// messages and new gifts the account whose session the request carries has; tests set the counts
// per account with setUnreadMessages / setNewGifts), and the web pages the float centre opens
// (gift, news, welfare, information, and the go page that forwards to the game's forum), each a
// small HTML page naming the account from its session; and each account's head picture (a square
// of the colour headColor computes from the account), unless a test withdraws the pictures.
package backend;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public final class FloatEndpoints {

    /** Where the accounts' head pictures are (LoginEndpoints answers it with login_account). */
    static final String HEAD_URL = "http://api.game-portal.example/service_api/entry/user/head.png";
    /** false: the head pictures answer 404. */
    public volatile boolean serveHeads = true;

    private final BackendServer server;
    private final Map<String, Integer> unreadMessages = new ConcurrentHashMap<>();
    private final Map<String, Integer> newGifts = new ConcurrentHashMap<>();

    FloatEndpoints(BackendServer server) {
        this.server = server;
        server.handle("/service_api/entry/message/msg_unread", r -> count(r, unreadMessages));
        server.handle("/service_api/entry/gift/gift_cache", r -> count(r, newGifts));
        server.handle("/phone/sdk3.0/gift.html", r -> page(r, "礼包", "新礼包: " + newGifts.getOrDefault(account(r), 0)));
        server.handle("/phone/sdk3.0/news3.2.html", r -> page(r, "消息", "未读消息: " + unreadMessages.getOrDefault(account(r), 0)));
        server.handle("/phone/sdkv3/welfare.html", r -> page(r, "福利", "福利"));
        server.handle("/phone/sdk3.0/information.html", r -> page(r, "资讯", "资讯"));
        server.handle("/service_api/entry/user/head.png", this::head);
        server.handle("/api/sdk/go", r -> page(r, "论坛", "forward " + r.param("forward")));
    }

    /** The account (login_account) has this many unread messages. */
    public void setUnreadMessages(String loginAccount, int count) {
        unreadMessages.put(loginAccount, count);
    }

    /** The account (login_account) has this many new gifts. */
    public void setNewGifts(String loginAccount, int count) {
        newGifts.put(loginAccount, count);
    }

    private String account(Request request) {
        LoginEndpoints.Account account = server.login.bySession(request);
        return account == null ? null : account.loginAccount;
    }

    private Reply count(Request request, Map<String, Integer> counts) throws Exception {
        String account = account(request);
        if (account == null || !account.equals(request.param("login_account"))) {
            return Reply.json("1", "登录已失效", null);
        }
        return Reply.ok("", new JSONObject().put("count", counts.getOrDefault(account, 0)));
    }

    private Reply page(Request request, String title, String body) {
        String account = account(request);
        if (account == null) {
            return Reply.html("<html><head><title>" + title + "</title></head><body>请先登录</body></html>");
        }
        return Reply.html("<html><head><title>" + title + "</title></head><body><p>" + account + "</p><p>"
                + body + "</p></body></html>");
    }

    /** The colour (ARGB) of the account's head picture. */
    public int headColor(String loginAccount) {
        return 0xff000000 | (loginAccount.hashCode() & 0xffffff);
    }

    private Reply head(Request request) throws Exception {
        String account = request.param("login_account");
        if (!serveHeads || account == null || server.login.account(account) == null) {
            return Reply.notFound();
        }
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, headColor(account));
        }
        return Reply.png(image);
    }
}
