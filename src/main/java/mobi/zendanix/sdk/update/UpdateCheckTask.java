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
        // The time is stamped when the check is posted, before the network test, so a checkIfDue
        // before the run and an offline attempt both count, and the next check waits a full interval.
        checker.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        final ZendaNixSDK sdk = ZendaNixSDK.getInstance(checker.context);
        if (sdk.isNetworkAvailable()) {
            sdk.makeRequest(CheckUpdateRequests.buildCheckRequest(sdk),
                    new UpdateCallback(this));
        }
    }
}
