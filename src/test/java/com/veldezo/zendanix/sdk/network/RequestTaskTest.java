/*
 * Runs PostRequestTask, TextRequestTask and ImageLoadTask against the harness server and records
 * every callback in one list. run() clears the list, executes a task and waits for its first
 * result. Successes are stored as the parser's objects. Failures are stored as the string
 * "onFailure(code,message)", so code and message compare as one value. The tests cover a loading
 * dialog shown around a request, cancellation by back on that dialog, and failures from an HTTP
 * error, a refused connection and an offline network.
 */
package com.veldezo.zendanix.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.model.RemarkResult;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.parser.RemarkParser;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The request tasks against the stand-in, which gzips its JSON as the tasks accept it. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class RequestTaskTest {

    @Rule
    public GameHarness game = new GameHarness();

    // Read by await's polling while callbacks add to it; run() clears it before each task so a
    // result can't leak into the next call.
    private final List<Object> results = new CopyOnWriteArrayList<Object>();

    private final ResponseCallback callback = new ResponseCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            results.add(result);
        }

        @Override
        public void onFailure(int code, String message) {
            // Packing both values into one string lets a test check them with a single equals, for
            // example "onFailure(0,null)" for an unknown path.
            results.add("onFailure(" + code + "," + message + ")");
        }
    };

    private Object run(AsyncTask<String, ?, ?> task, String... params) {
        results.clear();
        task.execute(params);
        game.await(() -> !results.isEmpty());
        // Only the first result is returned, so a second callback from the same task would go
        // unchecked here.
        return results.get(0);
    }

    @Test
    public void replyWithCodeZeroReachesOnSuccessParsedWhileTheLoadingDialogShows() {
        LoadingDialog dialog = LoadingDialog.create(game.activity);
        dialog.setContent("初始化...");
        PostRequestTask<Object> task = new PostRequestTask<Object>(game.activity, dialog, new RemarkParser(), callback);
        // The dialog must be showing right after execute and hidden once the result arrives.
        task.execute(SdkConstants.LOGIN_GAME_INFO_URL, "game_id=7");
        assertTrue(dialog.isShowing());
        game.await(() -> !results.isEmpty());
        assertFalse(dialog.isShowing());
        RemarkResult posted = (RemarkResult) results.get(0);
        assertEquals("0", posted.getCode());
        assertEquals("http://www.game-portal.example/game/7/notice.html", posted.getUrl());

        // TextRequestTask takes the query either inside the URL or as a second parameter; games 8
        // and 9 both return their agreement URL as content, while the POST for game 7 returned a
        // notice URL.
        RemarkResult got = (RemarkResult) run(new TextRequestTask(game.activity, new RemarkParser(), callback),
                SdkConstants.LOGIN_GAME_INFO_URL + "?game_id=8");
        assertEquals("http://www.game-portal.example/game/8/agreement.html", got.getContent());
        got = (RemarkResult) run(new TextRequestTask(game.activity, new RemarkParser(), callback),
                SdkConstants.LOGIN_GAME_INFO_URL, "game_id=9");
        assertEquals("http://www.game-portal.example/game/9/agreement.html", got.getContent());
    }

    @Test
    public void backOnADismissibleLoadingDialogCancelsTheRequestAndCallsNobody() {
        LoadingDialog dialog = LoadingDialog.create(game.activity);
        PostRequestTask<Object> task = new PostRequestTask<Object>(game.activity, new RemarkParser(), callback);
        // The dialog knows the task it can cancel and the task knows its progress view; with
        // dismissible set, back cancels the task, closes the dialog and makes no callback.
        dialog.setRequest(task);
        dialog.setDismissible(true);
        task.setProgressView(dialog);
        task.execute(SdkConstants.LOGIN_GAME_INFO_URL, "game_id=7");
        dialog.onBackPressed();
        // The wait is for FINISHED rather than for a result, because a cancelled task adds none.
        game.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(task.isCancelled());
        assertFalse(dialog.isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void httpErrorUnreachableHostAndOfflineReachOnFailureWithTheTasksCodes() throws Exception {
        // An unknown path on the API host yields code 0 with no message, both for a POST and for
        // an image load.
        String unknown = "http://api.game-portal.example/service_api/entry/no_such_path";
        assertEquals("onFailure(0,null)",
                run(new PostRequestTask(game.activity, new RemarkParser(), callback), unknown, "a=1"));
        assertEquals("onFailure(0,null)", run(new ImageLoadTask(game.activity, null, callback), unknown));

        // Binding port 0 gets a free port, and closing the socket leaves nothing listening, so the
        // request fails to connect; the task reports code 302 with its busy-server message.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("onFailure(302,服务器繁忙，请稍后再试)", run(new TextRequestTask(game.activity,
                new RemarkParser(), callback), "http://127.0.0.1:" + closedPort + "/service_api/entry/init/sdk_init"));

        ConnectivityManager connectivity = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected active network gives the same code 302 but the network message, so the
        // two failures differ only in their text.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("onFailure(302,网络不给力，请检查您的网络设置)",
                run(new TextRequestTask(game.activity, new RemarkParser(), callback), SdkConstants.LOGIN_GAME_INFO_URL));
    }
}
