// Stand-in for the SDK's init endpoints on the api host: sdk_init (the game's settings and this
// device's code) and login_game_info (the links of the login screen). Tests change the settings
// through the public fields.
package backend;

import org.json.JSONObject;

public final class InitEndpoints {

    /** Answer sdk_init with this code; anything but "0" is a refusal. */
    public volatile String initCode = "0";
    /** Answer login_game_info with this code. */
    public volatile String loginInfoCode = "0";
    /** The game's settings that sdk_init hands out; keys as the SDK reads them. */
    public final JSONObject settings = new JSONObject();
    /** The last sdk_init request received (its common fields), or null. */
    public volatile Request lastInit;

    InitEndpoints(BackendServer server) {
        try {
            settings.put("surface", "default_surface");
            settings.put("subject", "1");
            settings.put("service_phone", "400-000-0000");
            settings.put("service_qq", "800000001");
            settings.put("service_website", "http://www.game-portal.example");
            settings.put("service_hotline", "09:00-21:00");
            settings.put("phone_fetch_mode", "0");
            settings.put("real_name_mode", "0");
            for (String flag : new String[] {"show_user", "show_gift", "show_msgs", "show_service", "show_forum",
                    "show_welfare", "show_articles"}) {
                settings.put(flag, "1");
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        server.handle("/service_api/entry/init/sdk_init", this::sdkInit);
        server.handle("/service_api/entry/init/login_game_info", this::loginGameInfo);
    }

    private Reply sdkInit(Request request) throws Exception {
        lastInit = request;
        if (!"0".equals(initCode)) {
            return Reply.json(initCode, "初始化失败", null);
        }
        JSONObject data = new JSONObject(settings.toString());
        String gameId = request.param("game_id");
        data.put("game_code", "g" + gameId);
        data.put("game_name", "Game " + gameId);
        data.put("device_code", deviceCode(request));
        return Reply.ok("", data);
    }

    private Reply loginGameInfo(Request request) throws Exception {
        if (!"0".equals(loginInfoCode)) {
            return Reply.json(loginInfoCode, "no links", null);
        }
        String base = "http://www.game-portal.example/game/" + request.param("game_id") + "/";
        JSONObject data = new JSONObject();
        data.put("link_url", base + "notice.html");
        data.put("content", base + "agreement.html");
        data.put("line_1", base + "privacy.html");
        data.put("line_2", base + "help.html");
        return Reply.ok("", data);
    }

    /** The same device gets the same code: a digest of what identifies it. */
    private static String deviceCode(Request request) throws Exception {
        return BackendServer.md5(request.param("imei") + "|" + request.param("android_id") + "|" + request.param("mac"));
    }
}
