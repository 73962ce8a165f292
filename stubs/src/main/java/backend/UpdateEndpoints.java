// Stand-in for the plugin update check (SdkConstants.UPDATE_APP_URL on api.game-portal.example):
// answers with the update a test offered (BackendServer.offerUpdate) and counts the checks. The
// game's forced update check (strongupdate.check.UpdateChecker, which sends flavor and
// version_code on the same path) is answered force "1" while its version_code is below the one
// BackendServer.offerForcedUpdate set.
package backend;

import org.json.JSONObject;

final class UpdateEndpoints {

    static void register(final BackendServer server) {
        server.handle("/service_api/entry/update/update_app", request -> {
            synchronized (server) {
                if (request.param("flavor") != null) {
                    JSONObject data = new JSONObject();
                    boolean force = Integer.parseInt(request.param("version_code")) < server.forcedUpdateVersion;
                    data.put("force", force ? "1" : "0");
                    data.put("content", force ? server.forcedUpdateContent : "");
                    data.put("link_url", force ? server.forcedUpdateLink : "");
                    return Reply.ok("", data);
                }
                server.updateChecks++;
                String packageName = request.param("package_name");
                if (packageName == null || packageName.isEmpty()) {
                    return Reply.json("1", "package_name missing", null);
                }
                JSONObject data = new JSONObject();
                data.put("available", server.updateContent != null);
                data.put("check_interval", server.updateCheckInterval);
                data.put("content", server.updateContent != null ? server.updateContent : "");
                return Reply.ok("", data);
            }
        });
    }
}
