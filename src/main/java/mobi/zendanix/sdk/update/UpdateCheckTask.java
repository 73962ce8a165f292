package mobi.zendanix.sdk.update;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.update.api.CheckUpdateRequests;

/**
 * 检查的任务
 */
class UpdateCheckTask implements Runnable {

    final UpdateChecker checker;

    UpdateCheckTask(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // The time is stamped before the network test, so an offline attempt still counts and the
        // next checkIfDue waits a full interval.
        checker.lastCheckTime = System.currentTimeMillis();

        final ZendaNixSDK sdk = ZendaNixSDK.getInstance(checker.context);
        if (sdk.isNetworkAvaliable()) {
            sdk.makeRequest(CheckUpdateRequests.buildCheckRequest(sdk),
                    new UpdateCallback(this));
        }
    }
}
