package mobi.zendanix.sdk.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

/**
 * 后台更新的Service<br>
 * 用于在{@link UpdateChecker}和外层调用方之间传递信息
 */
public class UpdateService extends Service {

    public final static String ACTION_START_SERVICE = "mobi.zendanix.sdk" +
            ".update.START_SERVICE";
    public final static String ACTION_CHECK_NOW = "mobi.zendanix.sdk.update" +
            ".CHECK_NOW";
    private final IBinder binder = new LocalBinder();

    /**
     * On API 26 and above the check runs directly in the caller's process rather than through a
     * started service, since background service starts are restricted there.
     */
    public static void checkNow(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundChannel.init(context);
            UpdateChecker.getInstance(context).runCheck();
        } else {
            Intent intent = new Intent(context, UpdateService.class);
            intent.setAction(ACTION_CHECK_NOW);
            context.startService(intent);
        }
    }

    /**
     * Same split as checkNow, but this only checks when the interval has elapsed.
     */
    public static void start(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundChannel.init(context);
            UpdateChecker.getInstance(context).checkIfDue();
        } else {
            Intent intent = new Intent(context, UpdateService.class);
            intent.setAction(ACTION_START_SERVICE);
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        UpdateChecker.getInstance(getApplicationContext()).release();
        super.onDestroy();
    }

    /**
     * A null intent arrives on a sticky restart with nothing pending; then no check runs.
     * START_STICKY is 1 and START_REDELIVER_INTENT is 3, so the OR yields 3, which is redelivery.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_START_SERVICE.equals(intent.getAction())) {
                UpdateChecker.getInstance(getApplicationContext()).checkIfDue();
            } else if (ACTION_CHECK_NOW.equals(intent.getAction())) {
                UpdateChecker.getInstance(getApplicationContext()).runCheck();
            }
        }
        /**
         * {@link Service#START_REDELIVER_INTENT}
         * {@link Service#START_STICKY}
         */
        return Service.START_STICKY | Service.START_REDELIVER_INTENT;
    }

    public class LocalBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }
}
