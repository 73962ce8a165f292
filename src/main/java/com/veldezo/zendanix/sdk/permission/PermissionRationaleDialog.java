/*
 * Shows a fixed-size dialog that explains, before permissions are requested, why two kinds of
 * access are asked for. It then launches RequestPermissionActivity with the permissions array as
 * its "permissions" extra. The close icon and the confirm text both dismiss the dialog and launch
 * that activity, and back presses and outside touches are ignored, so every way out leads to the
 * request. The two explained rows are fixed text and icons; the permissions array is only
 * forwarded and never shown.
 */
package com.veldezo.zendanix.sdk.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.loading.ResourceLoader;

import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class PermissionRationaleDialog extends Dialog {
    /**
     * Used to start RequestPermissionActivity after the dialog is dismissed.
     */
    private Context context;
    /**
     * Forwarded untouched as the "permissions" extra; the layout does not read it.
     */
    private String[] permissions;

    public PermissionRationaleDialog(final Context context, String[] permissions) {
        super(context);
        this.context = context;
        this.permissions = permissions;
        // configureWindow runs first because requestFeature must precede the setContentView call
        // in buildLayout.
        configureWindow();
        buildLayout(context);
    }

    /**
     * Builds the view tree from top to bottom: a header row with the close icon, the intro text,
     * two icon-and-text rows, a divider, and a confirm text that fills the rest of the box.
     */
    private void buildLayout(final Context context) {
        int leftAndRight = DisplayUtil.getDip(context, 18);
        int topAndBottom = DisplayUtil.getDip(context, 21);
        // Inner padding of the close icon: 5 dip on each side of its 25-dip box leaves 15 dip for
        // the image.
        int padding = DisplayUtil.getDip(context, 5);
        LinearLayout linearLayout = new LinearLayout(context);
        int height = DisplayUtil.getDip(context, 308);
        int width = DisplayUtil.getDip(context, 308);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
                width,
                height
        );
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(llparams);
        linearLayout.setBackgroundColor(Color.WHITE);
        // A fixed 308 by 308 dip white box; the confirm text's weight takes whatever height the
        // other children leave.
        setContentView(linearLayout, llparams);

        // The header row is a RelativeLayout so that the close icon can be pinned to the right
        // edge.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        relativeLayout.setLayoutParams(rlparams);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(context, 25),
                DisplayUtil.getDip(getContext(), 25)
        );
        // A top margin of 21 dip and a right margin of 18 dip keep the icon off the box's corner.
        closeParams.setMargins(0, topAndBottom, leftAndRight, 0);

        ImageView close = new ImageView(context);
        close.setPadding(padding, padding, padding, padding);
        close.setLayoutParams(closeParams);
        // The rule still applies after setLayoutParams because the view holds this same params
        // object.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setImageDrawable(ResourceLoader.loadDrawable("close_5.png"));

        relativeLayout.addView(close);

        // Closing does not skip the request: like the confirm text, it dismisses the dialog and
        // launches the request activity.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                startPermissionRequest();
            }
        });

        linearLayout.addView(relativeLayout);

        TextView title = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        title.setLayoutParams(titleParams);
        title.setText("为了给您提供流畅、优质的游戏体验，需要您同意获取读以下的权限和信息：");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        // 18 dip on the top and sides, and 21 dip below to separate the text from the first row.
        titleParams.setMargins(leftAndRight, leftAndRight, leftAndRight, topAndBottom);

        linearLayout.addView(title);

        // First explanation row, for phone state: a 42-dip icon beside a vertical column of black
        // title and grey description.
        LinearLayout item1 = new LinearLayout(context);
        LinearLayout.LayoutParams itemParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        item1.setLayoutParams(itemParams1);
        item1.setOrientation(LinearLayout.HORIZONTAL);
        // The same 18-dip side margins as the intro text and 21 dip below, so both rows line up
        // under it.
        itemParams1.setMargins(leftAndRight, 0, leftAndRight, topAndBottom);
        linearLayout.addView(item1);

        ImageView icon1 = new ImageView(context);
        LinearLayout.LayoutParams icon1Params = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 42),
                DisplayUtil.getDip(context, 42)
        );
        // Only a right margin, which spaces the icon 18 dip from the text column.
        icon1Params.setMargins(
                0,
                0,
                leftAndRight,
                0
        );
        icon1.setLayoutParams(icon1Params);
        icon1.setImageDrawable(ResourceLoader.loadDrawable("phone.png"));
        item1.addView(icon1);

        // MATCH_PARENT width lets the text column take the rest of the row beside the icon.
        LinearLayout messageItem1 = new LinearLayout(context);
        LinearLayout.LayoutParams messageItemParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        messageItem1.setLayoutParams(messageItemParams1);
        messageItem1.setOrientation(LinearLayout.VERTICAL);
        item1.addView(messageItem1);

        TextView title1 = new TextView(context);
        LinearLayout.LayoutParams titleParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        title1.setLayoutParams(titleParams1);
        title1.setText("读手机状态权限:");
        title1.setTextSize(16);
        title1.setTextColor(Color.BLACK);
        messageItem1.addView(title1);

        TextView message1 = new TextView(context);
        LinearLayout.LayoutParams messageParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        message1.setLayoutParams(messageParams1);
        message1.setText("用于保障你的游戏信息安全");
        message1.setTextColor(Color.GRAY);
        messageItem1.addView(message1);

        // Second explanation row, for storage, built the same way as the first with a different
        // icon and texts.
        LinearLayout item2 = new LinearLayout(context);
        LinearLayout.LayoutParams itemParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        item2.setLayoutParams(itemParams2);
        item2.setOrientation(LinearLayout.HORIZONTAL);
        itemParams2.setMargins(leftAndRight, 0, leftAndRight, topAndBottom);
        linearLayout.addView(item2);

        ImageView icon2 = new ImageView(context);
        LinearLayout.LayoutParams icon2Params = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 42),
                DisplayUtil.getDip(context, 42)
        );
        icon2Params.setMargins(
                0,
                0,
                leftAndRight,
                0
        );
        icon2.setLayoutParams(icon2Params);
        icon2.setImageDrawable(ResourceLoader.loadDrawable("sd.png"));
        item2.addView(icon2);

        LinearLayout messageItem2 = new LinearLayout(context);
        LinearLayout.LayoutParams messageItemParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        messageItem2.setLayoutParams(messageItemParams2);
        messageItem2.setOrientation(LinearLayout.VERTICAL);
        item2.addView(messageItem2);

        TextView title2 = new TextView(context);
        LinearLayout.LayoutParams titleParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        title2.setLayoutParams(titleParams2);
        title2.setText("SD卡存储权限:");
        title2.setTextSize(16);
        title2.setTextColor(Color.BLACK);
        messageItem2.addView(title2);

        TextView message2 = new TextView(context);
        LinearLayout.LayoutParams messageParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        message2.setLayoutParams(messageParams2);
        message2.setText("便于游戏进行更新");
        message2.setTextColor(Color.GRAY);
        messageItem2.addView(message2);

        // A full-width 1-dip grey divider between the explanation rows and the confirm text.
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

        TextView iKnow = new TextView(context);
        // Height 0 with weight 1 makes the confirm text fill all the height left below the
        // divider, so the whole bottom area is tappable with the label centred in it.
        LinearLayout.LayoutParams iKnowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
        );
        iKnow.setLayoutParams(iKnowParams);
        iKnowParams.weight = 1.0f;
        iKnow.setGravity(android.view.Gravity.CENTER);
        iKnow.setText("朕知道了");
        iKnow.setTextSize(18);
        iKnow.setTextColor(Color.RED);
        // The same action as the close icon: dismiss, then start the request.
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                startPermissionRequest();
            }
        });

        linearLayout.addView(iKnow);

    }

    private void configureWindow() {
        Window dialogWindow = getWindow();
        // Wrap-content window size, so the window sizes itself to the fixed 308-dip content box.
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        //居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        //全屏
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Zero offsets with centre gravity keep the dialog centred on screen.
        dialogWindow.setAttributes(lp);
        //不能点外部消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * Both callers run this after dismiss, and it starts the activity from the stored context.
     */
    private void startPermissionRequest() {
        Log.d("abc", "startRequestPermissionActivity");
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        // RequestPermissionActivity reads this array back with getStringArrayExtra under the same
        // key.
        intent.putExtra("permissions", permissions);
        context.startActivity(intent);
    }

    /**
     * Empty override: back presses do nothing, leaving the close icon and confirm text as the only
     * exits.
     */
    @Override
    public void onBackPressed() {

    }
}
