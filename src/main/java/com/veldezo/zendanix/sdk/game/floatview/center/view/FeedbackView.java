/*
 * A text box and a submit button. Non-blank text is posted with the user params to
 * problem_feedback, and a code "0" reply toasts and calls the finish listener. Errors only toast,
 * which leaves the text in place for another try.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.game.SdkConstants;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends the person's opinion to problem_feedback; the page closes once it is received.
 */
public class FeedbackView extends BasePageView {

    private EditText contentEdit;

    public FeedbackView(Context context) {
        super(context, "意见反馈", null);
        contentEdit = addEdit("请输入您的意见或建议", 6);
        addButton("提交", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace is trimmed off, and an empty result stops before any request is made.
                String content = contentEdit.getText().toString().trim();
                if (content.length() == 0) {
                    toast("请输入反馈内容");
                    return;
                }
                HashMap<String, String> map = userParams(getContext());
                map.put("content", content);
                request(SdkConstants.PROBLEM_FEEDBACK_URL, map, new Reply() {

                    @Override
                    void onData(JSONObject data) {
                        toast("提交成功");
                        finishListener.onFinish();
                    }
                });
            }
        });
    }
}
