/*
 * Gives the person-centre pages one way to build their content and to talk to the server.
 * Subclasses call the add helpers, which all append to one scrolling column, so children appear
 * top to bottom in the order they are added. Network work goes through request, which pairs a
 * PostRequestTask with a loading dialog and routes the parsed JSON into a Reply. Reply unwraps
 * code "0" replies and toasts everything else, so subclasses only implement onData. userParams
 * supplies the logged-in user's identity for most calls, and open starts further pages in
 * OtherActivity.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.model.UserInfo;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.parser.ReplyParser;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the person-centre pages that OtherActivity shows: a TitleBarLayout whose "<返回" runs
 * the page's back listener when it has one, a scrolling body, and the rows, buttons and requests
 * the pages share.
 */
abstract class BasePageView extends TitleBarLayout {

    /**
     * Set by the host through setFinishListener. Subclasses call it when a submit succeeds, to
     * close the page, so it has to be set before such a reply arrives.
     */
    protected FinishListener finishListener;
    /**
     * May be null, in which case goBack falls back to the TitleBarLayout behaviour.
     */
    private View.OnClickListener backListener;
    private LinearLayout body;

    BasePageView(Context context, String title, View.OnClickListener backListener) {
        super(context, title);
        this.backListener = backListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void goBack() {
        // A supplied listener replaces the default back handling entirely; super.goBack() runs
        // only when none was given.
        if (backListener != null) {
            backListener.onClick(this);
        } else {
            super.goBack();
        }
    }

    /**
     * The scrolling column below the title bar, made on first use.
     */
    protected LinearLayout body() {
        // Built once and cached. Every add helper goes through here, so the first call inserts the
        // ScrollView into contentLayout and later calls reuse the same column. A page that puts
        // its own view straight into contentLayout without calling body, as InsideWebView does,
        // never gets the scroll view.
        if (body == null) {
            ScrollView scrollView = new ScrollView(getContext());
            body = new LinearLayout(getContext());
            body.setOrientation(LinearLayout.VERTICAL);
            // 15 dp on every side, converted to pixels for this screen.
            int padding = DisplayUtil.getDip(getContext(), 15);
            body.setPadding(padding, padding, padding, padding);
            scrollView.addView(body);
            contentLayout.addView(scrollView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return body;
    }

    /**
     * Appends a label with 8 dp above and below it. The size is in sp, because
     * TextView.setTextSize with a single argument takes scaled pixels.
     */
    protected TextView addText(String text, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        int padding = DisplayUtil.getDip(getContext(), 8);
        view.setPadding(0, padding, 0, padding);
        body().addView(view);
        return view;
    }

    /**
     * A framed row that hands its tap to listener.
     */
    protected TextView addRow(String text, View.OnClickListener listener) {
        // Reuses addText, so the row is already in the column. Its padding is then widened to 12
        // dp on all sides, and the frame is drawn behind it.
        TextView row = addText(text, 15, 0xff333333);
        int padding = DisplayUtil.getDip(getContext(), 12);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundDrawable(ShapeFactory.createDefaultShape(getContext()));
        row.setOnClickListener(listener);
        return row;
    }

    /**
     * Appends a full-width button 38 dp high, in the theme colour, with 10 dp of space above it.
     * The colour is read from AppConfig each time a button is made.
     */
    protected TextView addButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(ShapeFactory.createFilledShape(getContext(),
                AppConfig.getInstance().getThemeColor(), 4));
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(getContext(), 38));
        params.setMargins(0, DisplayUtil.getDip(getContext(), 10), 0, 0);
        body().addView(button, params);
        return button;
    }

    /**
     * A text input at least lines tall, with its text anchored to the top so a multi-line box
     * fills from its first line.
     */
    protected EditText addEdit(String hint, int lines) {
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        edit.setTextSize(14);
        edit.setMinLines(lines);
        edit.setGravity(Gravity.TOP);
        edit.setBackgroundDrawable(ShapeFactory.createDefaultShape(getContext()));
        body().addView(edit);
        return edit;
    }

    /**
     * Starts OtherActivity with the page type and extras given as key, value pairs.
     */
    protected void open(String type, String... extras) {
        Intent intent = new Intent(getContext(), OtherActivity.class);
        intent.putExtra(OtherActivity.TYPE, type);
        // Walks the extras two at a time, and with an odd count the last key has no value and is
        // dropped. For example, open(T, "id", "7") gives an intent with TYPE=T and id=7.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        getContext().startActivity(intent);
    }

    protected void toast(String message) {
        GameSdk.showToast(getContext(), message);
    }

    /**
     * The common params with the logged-in user's login_account, core_user and session_id.
     */
    static HashMap<String, String> userParams(Context context) {
        // Starts from the SDK's common params and adds the three user fields, overwriting any
        // common param of the same name. It reads the current UserInfo on every call, so a changed
        // session is picked up.
        HashMap<String, String> map = GameSdk.buildCommonParams(context);
        UserInfo user = GameSdk.getInstance(context).getUserInfo();
        map.put("login_account", user.getLoginAccount());
        map.put("core_user", user.getCoreUser());
        map.put("session_id", user.getSessionId());
        return map;
    }

    /**
     * Builds the "加载中..." dialog tied to task; request then hands it to the task as its progress
     * view.
     */
    protected LoadingDialog loading(AsyncTask<?, ?, ?> task) {
        LoadingDialog dialog = LoadingDialog.create(getContext());
        dialog.setContent("加载中...");
        dialog.setRequest(task);
        return dialog;
    }

    /**
     * POSTs params as a form to url and hands the reply to callback, with the loading dialog.
     */
    protected void request(String url, HashMap<String, String> params, Reply callback) {
        // ReplyParser turns the body into a JSONObject, which reaches the callback's onSuccess, or
        // onFailure with a code and message.
        PostRequestTask<JSONObject> task = new PostRequestTask<JSONObject>(getContext(),
                new ReplyParser(), callback);
        task.setProgressView(loading(task));
        // The URL and the encoded params are the task's two arguments. The progress view is
        // attached before execute, so it is in place when the task starts.
        task.execute(url, StringUtil.encodeParams(params));
    }

    /**
     * Hands on the reply's data (an empty object when it has none) when its code is "0"; otherwise
     * toasts its message, as it does the failure's.
     */
    abstract class Reply implements ResponseCallback<JSONObject> {

        @Override
        public void onSuccess(JSONObject result) {
            // A reply counts as success only when its code is "0". A numeric 0 matches as well,
            // because optString renders it as "0".
            if ("0".equals(result.optString("code"))) {
                JSONObject data = result.optJSONObject("data");
                onData(data != null ? data : new JSONObject());
            } else {
                // For any other code only a toast is shown and onData is not called, so the page
                // stays as it was.
                toast(result.optString("message"));
            }
        }

        @Override
        public void onFailure(int code, String message) {
            toast(message);
        }

        /**
         * Runs only for a code "0" reply. Subclasses build their content or close the page here.
         */
        abstract void onData(JSONObject data);
    }
}
