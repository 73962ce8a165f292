package mobi.zendanix.sdk.update;

import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.update.api.CheckUpdateResponse;
import mobi.zendanix.sdk.update.task.UpdateTask;

/**
 * 检查更新的response请求
 */
class UpdateCallback implements ServerCallback {

    final UpdateCheckTask task;

    UpdateCallback(UpdateCheckTask task) {
        this.task = task;
    }

    private void applyUpdate(CheckUpdateResponse response) {
        if (ServerResponse.isOK(response) && response.isAvailable()) {
            // The server's interval replaces the shared static value for all later checkIfDue
            // calls. This happens only when the response is OK and an update is available.
            UpdateChecker.checkInterval = response.getCheckInterval();
            if (task.checker.executor != null) {
                // The single-thread executor applies updates one at a time, away from the handler
                // thread.
                task.checker.executor.execute(new UpdateTask(task.checker.context,
                        response.getContent()));
            }
        }
    }

    public void handleResponse(CheckUpdateResponse response) {
        applyUpdate(response);
    }

    @Override
    public void onResponse(ServerResponse response) {
        // The cast relies on the request having been built with CheckUpdateResponse as its
        // response class. Any other type throws ClassCastException.
        handleResponse((CheckUpdateResponse) response);
    }
}
