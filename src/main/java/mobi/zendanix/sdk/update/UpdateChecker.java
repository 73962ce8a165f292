package mobi.zendanix.sdk.update;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 更新检查的逻辑<br>
 */
public class UpdateChecker {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UpdateChecker instance;

    private HandlerThread handlerThread;

    private Handler handler;

    /**
     * 检查更新的间隔时间 默认 6 minutes
     */
    static int checkInterval = 360_000;

    /**
     * 上次检查时间
     */
    long lastCheckTime = 0;

    ExecutorService executor = Executors.newSingleThreadExecutor();

    Context context;

    private UpdateChecker(Context context) {
        this.context = context;
        // Checks are posted to this dedicated thread, never run on the caller's thread.
        handlerThread = new HandlerThread(UpdateChecker.class.getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Only the context from the first call is kept; later contexts are ignored.
     */
    public static UpdateChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker(context);
                }
            }
        }
        return instance;
    }

    public void checkIfDue() {
        // A check is due once at least checkInterval ms (360000, or 6 minutes, by default) have
        // passed. lastCheckTime starts at 0, so the first call is always due.
        if (System.currentTimeMillis() - lastCheckTime >= checkInterval) {
            runCheck();
        }
    }

    public void runCheck() {
        handler.post(new UpdateCheckTask(this));
    }

    public void release() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        executor.shutdown();
        // 释放后的实例不再使用, 下次 getInstance 重新创建
        instance = null;
    }
}
