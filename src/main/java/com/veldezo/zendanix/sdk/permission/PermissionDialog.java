/*
 * Shows a fixed-size dialog telling the user that permissions were refused, with two ways out.
 * Cancel records a refusal flag in CacheUtil, dismisses the dialog, hands the grant results given
 * at construction to the callback and finishes the activity. Change settings dismisses the dialog
 * and opens this app's details screen under REQUEST_CODE, and RequestPermissionActivity passes
 * that result on to PermissionsManager. Back presses and outside touches are ignored, so only
 * these buttons close the dialog.
 */
package com.veldezo.zendanix.sdk.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.CacheUtil;

import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class PermissionDialog extends Dialog {
    /**
     * Host activity: it starts the settings screen and is finished on cancel.
     */
    private final Activity activity;
    /**
     * RequestPermissionActivity checks this code in both result callbacks.
     */
    public static final int REQUEST_CODE = 910;
    /**
     * Must not be null, since onRefused calls it without a check.
     */
    private final PermissionCallback callback;
    /**
     * Handed back unchanged to the callback on cancel; the dialog neither reads nor alters it.
     */
    private final int[] grantResults;

    public PermissionDialog(final Activity activity, PermissionCallback callback, int[] grantResults) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.grantResults = grantResults;
        // configureWindow must come before buildLayout, since requestFeature has to be called
        // before setContentView adds content.
        configureWindow();
        buildLayout(activity);
    }

    private void buildLayout(final Context context) {
        int leftAndRight = DisplayUtil.getDip(context, 18);
        int topAndBottom = DisplayUtil.getDip(context, 21);
        LinearLayout linearLayout = new LinearLayout(context);
        // A fixed 308 by 308 dip box; weighted children share whatever height the fixed children
        // leave.
        int height = DisplayUtil.getDip(context, 308);
        int width = DisplayUtil.getDip(context, 308);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
                width,
                height
        );
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(llparams);
        linearLayout.setBackgroundColor(Color.WHITE);
        setContentView(linearLayout, llparams);

        TextView title = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        title.setGravity(android.view.Gravity.CENTER_VERTICAL);
        title.setLayoutParams(titleParams);
        title.setText("你已选择拒绝获取权限，如果需要更改请前往设置页面中手动更改：");
        title.setTextSize(16);
        // Weight 1 lets the title take all leftover height, pushing the divider and buttons to the
        // bottom; it still applies after setLayoutParams because the view holds this same params
        // object.
        titleParams.weight = 1.0f;
        title.setTextColor(Color.BLACK);
        titleParams.setMargins(leftAndRight, leftAndRight, leftAndRight, topAndBottom);
        linearLayout.addView(title);

        View line = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 1)
        );
        lineParams.setMargins(
                0,
                0,
                0,
                0
        );
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.GRAY);
        linearLayout.addView(line);

        LinearLayout bottomItem = new LinearLayout(context);
        LinearLayout.LayoutParams bottomItemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        bottomItem.setLayoutParams(bottomItemParams);
        bottomItem.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(bottomItem);

        TextView cancle = new TextView(context);
        // Zero width with weight 1 on both buttons splits the row into two equal halves around the
        // 1-dip divider.
        LinearLayout.LayoutParams cancleParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        );
        cancle.setLayoutParams(cancleParams);
        cancle.setGravity(android.view.Gravity.CENTER);
        cancle.setText("取消");
        cancle.setTextSize(18);
        cancleParams.setMargins(0, topAndBottom, 0, topAndBottom);
        cancle.setTextColor(Color.GRAY);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the refusal flag in CacheUtil before onRefused dismisses the dialog and
                // finishes the activity.
                CacheUtil.putString(context, "cancellation_authority_grant", "true");
                onRefused();
            }
        });
        bottomItem.addView(cancle);

        View line2 = new View(context);
        LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 1),
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        line2.setLayoutParams(lineParams2);
        line2.setBackgroundColor(Color.GRAY);
        bottomItem.addView(line2);

        TextView confirm = new TextView(context);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1
        );
        confirmParams.setMargins(0, topAndBottom, 0, topAndBottom);
        confirm.setLayoutParams(confirmParams);
        confirm.setGravity(android.view.Gravity.CENTER);
        confirm.setText("更改设置");
        confirm.setTextSize(18);
        confirm.setTextColor(Color.RED);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开应用详情
                dismiss();
                // The package: URI points the details screen at this app; the result returns to
                // the activity under REQUEST_CODE, and the callback is not called on this path.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_CODE);

            }
        });

        bottomItem.addView(confirm);

    }

    private void configureWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent window background, so only the white 308-dip box shows.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        //居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        //全屏
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        //不能点外部消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * Order: dismiss the dialog, report the stored results, then finish the host activity.
     */
    private void onRefused() {
        dismiss();
        callback.onResult(grantResults);
        activity.finish();
    }

    /**
     * Empty override: back presses do nothing, so the user has to pick a button.
     */
    @Override
    public void onBackPressed() {
    }

}
