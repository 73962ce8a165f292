// Stand-in for the push services of the api host and for the notify host. exit_pop (the exit
// dialog's banner) and login_pop (the ad after login) answer the pop a test set (setExitPop,
// setLoginPop), or code "1" when none is set; a pop with an image names pop_image, which draws a
// real PNG of the size its URL asks for. The pop pages (/activity/pop.html?id=N) are small HTML
// pages whose <title> names the page, and, when posted to, the posted fields. notify_message takes
// the notification service's JSON body and hands the account whose login_account and session_id
// it carries the messages a test queued for it (queueMessage), once each, in the service's own
// format {"result":1,"messages":[{"title":..,"message":..}]}.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushEndpoints {

    private final BackendServer server;
    private volatile JSONObject exitPop;
    private volatile JSONObject loginPop;
    private final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();

    PushEndpoints(BackendServer server) {
        this.server = server;
        server.handle("/service_api/entry/push/exit_pop", r -> pop(r, exitPop));
        server.handle("/service_api/entry/push/login_pop", r -> pop(r, loginPop));
        server.handle("/service_api/entry/push/pop_image", this::image);
        server.handle("/activity/pop.html", this::page);
        server.handle("/api/v1/notify_message", this::notifyMessage);
    }

    /**
     * exit_pop answers this pop from now on: type "1".."6" (the banner's target), its title, its
     * content (a link or an id), and an image width x height pixels when width > 0.
     */
    public void setExitPop(String type, String title, String content, int width, int height) {
        exitPop = newPop(type, title, content, width, height);
    }

    /** login_pop answers this pop from now on; the arguments as for setExitPop. */
    public void setLoginPop(String type, String title, String content, int width, int height) {
        loginPop = newPop(type, title, content, width, height);
    }

    /** The address of pop page id (see the class comment). */
    public static String pageUrl(String id) {
        return "http://www.game-portal.example/activity/pop.html?id=" + id;
    }

    /** The next notify_message poll of loginAccount's session gets this message. */
    public void queueMessage(String loginAccount, String title, String message) {
        JSONObject m = new JSONObject();
        try {
            m.put("title", title);
            m.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        messages.computeIfAbsent(loginAccount, k -> new ArrayList<>()).add(m);
    }

    private static JSONObject newPop(String type, String title, String content, int width, int height) {
        if (!type.matches("[1-6]")) {
            throw new IllegalArgumentException("a pop's type is a number 1..6: " + type);
        }
        JSONObject pop = new JSONObject();
        try {
            pop.put("type", type);
            pop.put("title", title);
            pop.put("content", content);
            pop.put("width", width);
            pop.put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return pop;
    }

    private Reply pop(Request request, JSONObject pop) throws Exception {
        if (pop == null) {
            return Reply.json("1", "没有配置", null);
        }
        JSONObject data = new JSONObject();
        data.put("type", pop.getString("type"));
        data.put("title", pop.getString("title"));
        data.put("content", pop.getString("content"));
        data.put("image_url", pop.getInt("width") <= 0 ? "" : "http://" + request.host
                + "/service_api/entry/push/pop_image?w=" + pop.getInt("width") + "&h=" + pop.getInt("height"));
        return Reply.ok("", data);
    }

    private Reply image(Request request) throws Exception {
        BufferedImage image = new BufferedImage(Integer.parseInt(request.param("w")),
                Integer.parseInt(request.param("h")), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, (y < image.getHeight() / 2 ? Color.ORANGE : Color.WHITE).getRGB());
            }
        }
        return Reply.png(image);
    }

    private Reply page(Request request) {
        Map<String, String> posted = new TreeMap<>(request.params);
        posted.remove("id");
        String title = "活动 " + request.param("id") + ("POST".equals(request.method) ? " " + posted : "");
        return Reply.html("<html><head><title>" + title + "</title></head><body><p>" + title + "</p></body></html>");
    }

    private Reply notifyMessage(Request request) throws Exception {
        JSONObject body = new JSONObject(request.bodyText());
        LoginEndpoints.Account account = server.login.account(body.optString("login_account"));
        JSONObject reply = new JSONObject();
        if (account == null || account.sessionId.isEmpty() || !account.sessionId.equals(body.optString("session_id"))) {
            reply.put("result", 0);
            reply.put("message", "未登录");
        } else {
            List<JSONObject> queued = messages.remove(account.loginAccount);
            reply.put("result", 1);
            reply.put("message", "");
            reply.put("messages", new JSONArray(queued != null ? queued : new ArrayList<JSONObject>()));
        }
        return Reply.text("application/json;charset=UTF-8", reply.toString());
    }
}
