// Stand-in for the plugin update check (SdkConstants.UPDATE_APP_URL on api.game-portal.example):
// answers with the update a test offered (BackendServer.offerUpdate) and counts the checks.
package backend;

import org.json.JSONObject;

final class UpdateEndpoints {

    static void register(final BackendServer server) {
        server.handle("/service_api/entry/update/update_app", request -> {
            synchronized (server) {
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
