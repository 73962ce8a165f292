/*
 * Fetches one question by id from problem_details and builds the page from the reply: the question
 * text, each customer-service reply, a button to continue, and three score buttons when no score
 * is stored. A score is sent to add_problem_score with the same id. Continuing opens
 * ContinueConsultingView through OtherActivity with that id.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.view.View;

import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * One of the person's questions with its replies (problem_details); it can be continued, and
 * scored once (add_problem_score).
 */
public class ProblemDetailView extends BasePageView {

    private static final String[] SCORES = {"满意", "一般", "不满意"};

    /**
     * Kept for sendScore, which builds its params after construction.
     */
    private String id;

    public ProblemDetailView(Context context, final String id) {
        super(context, "问题详情", null);
        this.id = id;
        HashMap<String, String> map = userParams(context);
        map.put("id", id);
        request(SdkConstants.PROBLEM_DETAILS_URL, map, new Reply() {

            @Override
            void onData(JSONObject data) {
                addText(data.optString("content"), 15, 0xff333333);
                JSONArray replies = data.optJSONArray("replies");
                // Replies are shown in array order, and a missing array shows none.
                for (int i = 0; replies != null && i < replies.length(); i++) {
                    addText("客服回复：" + replies.optJSONObject(i).optString("content"), 14, 0xff666666);
                }
                addButton("继续咨询", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        open(OtherActivity.CONTINUE_CONSULTING_SERVICE_TYPE, "id", id);
                    }
                });
                // An empty or absent score means the question is unrated; a rated question gets no
                // score buttons.
                if (StringUtil.isEmpty(data.optString("score"))) {
                    addText("您对本次服务满意吗？", 14, 0xff333333);
                    // Scores 3, 2, 1 for 满意, 一般, 不满意.
                    for (int i = 0; i < SCORES.length; i++) {
                        // Made a final value on each pass, so each button's listener keeps its own
                        // score.
                        final String score = String.valueOf(SCORES.length - i);
                        addButton(SCORES[i], new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                sendScore(score);
                            }
                        });
                    }
                }
            }
        });
    }

    private void sendScore(String score) {
        HashMap<String, String> map = userParams(getContext());
        map.put("id", id);
        map.put("score", score);
        // On success only a toast is shown, and the page is not rebuilt.
        request(SdkConstants.ADD_PROBLEM_SCORE_URL, map, new Reply() {

            @Override
            void onData(JSONObject data) {
                toast("评价成功");
            }
        });
    }
}
