/*
 * One list page that serves two sources, chosen by whether classType is empty; the title, URL,
 * params and tap action all follow that one test. The items are added as rows when the reply
 * arrives.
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
 * With a class_type: that column's common questions (comm_problem), each opening its answer.
 * Without: the person's own questions (problem_list), each opening its detail.
 */
public class ProblemListView extends BasePageView {

    public ProblemListView(Context context, String classType, View.OnClickListener back) {
        super(context, StringUtil.isEmpty(classType) ? "我的咨询" : "常见问题", back);
        // Computed once and captured by the listeners, so every row on a page takes the same
        // branch.
        final boolean mine = StringUtil.isEmpty(classType);
        HashMap<String, String> map = userParams(context);
        if (!mine) {
            // class_type is sent only for common questions; the user params go out in both cases.
            map.put("class_type", classType);
        }
        request(mine ? SdkConstants.PROBLEM_LIST_URL : SdkConstants.COMM_PROBLEM_URL, map, new Reply() {

            @Override
            void onData(JSONObject data) {
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    final JSONObject item = list.optJSONObject(i);
                    addRow(item.optString("title"), new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mine) {
                                open(OtherActivity.PROBLEM_DETAIL_TYPE, "id", item.optString("id"));
                            } else {
                                // The common answer arrives inside the list itself, so the answer
                                // page receives title and content as extras and makes no request
                                // of its own.
                                open(OtherActivity.PROBLEM_TYPE, "title", item.optString("title"),
                                        "content", item.optString("content"));
                            }
                        }
                    });
                }
            }
        });
    }
}
