/*
 * Builds the customer-service menu: two buttons that open OtherActivity pages, a heading, and then
 * one row for each common-question column fetched from comm_problem_column. The rows are appended
 * when the reply arrives, so they land below the heading even though the request starts during
 * construction. This request carries only the common params, without the user fields.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.view.View;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Customer service: ask a question, the person's own questions, and the common-question columns
 * from comm_problem_column, each opening its questions.
 */
public class CustomerServiceView extends BasePageView {

    public CustomerServiceView(Context context, View.OnClickListener back) {
        super(context, "客服中心", back);
        addButton("我要咨询", new OnClickListener() {

            @Override
            public void onClick(View v) {
                open(OtherActivity.CONSULTING_SERVICE_TYPE);
            }
        });
        // Without a class_type the list shows the person's own questions.
        addButton("我的咨询", new OnClickListener() {

            @Override
            public void onClick(View v) {
                open(OtherActivity.PROBLEM_LIST_TYPE);
            }
        });
        addText("常见问题", 16, 0xff333333);
        // Sent from the constructor, so the loading dialog appears as soon as the page is built.
        request(SdkConstants.COMM_PROBLEM_COLUMN_URL, GameSdk.buildCommonParams(context), new Reply() {

            @Override
            void onData(JSONObject data) {
                JSONArray list = data.optJSONArray("list");
                // A missing list adds no rows.
                for (int i = 0; list != null && i < list.length(); i++) {
                    // Declared final so that each row's listener keeps its own column. A tap
                    // passes that column's class_type, which makes ProblemListView show common
                    // questions.
                    final JSONObject column = list.optJSONObject(i);
                    addRow(column.optString("name"), new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            open(OtherActivity.PROBLEM_LIST_TYPE, "class_type",
                                    column.optString("class_type"));
                        }
                    });
                }
            }
        });
    }
}
