/*
 * Adds the update fields from the reply's data object to the base code parsing.
 */
package mobi.zendanix.sdk.update.api;

import org.json.JSONObject;

import mobi.zendanix.sdk.server.ServerResponse;

/**
 * data: {"available": bool, "check_interval": ms until the next check (default 360000),
 * "content": what UpdateTask announces}.
 */
public class CheckUpdateResponse extends ServerResponse {

    private boolean available;

    /**
     * Kept when data or its check_interval is absent; 360000 ms is six minutes.
     */
    private int checkInterval = 360_000;

    private String content;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            available = data.optBoolean("available");
            // Passing the current value as the fallback keeps the default when the key is missing
            // or not numeric.
            checkInterval = data.optInt("check_interval", checkInterval);
            // Absent content becomes an empty string, which UpdateTask skips without posting.
            content = data.optString("content");
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public String getContent() {
        return content;
    }
}
