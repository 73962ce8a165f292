/*
 * Builds a download prompt in code whose window ignores both the back key and outside touches, so
 * the user leaves through its close area or its download button. The close area only dismisses.
 * The download button dismisses, reports a result to SdkManager and opens the download page.
 * Clicks routed to onClick reach the optional BaseDialog listener.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.app.core.SdkManager;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.ActivityHelper;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

/**
 * Download prompt whose visible content is the background image. A close area and a transparent
 * bottom button sit on top of it.
 */
public class MessageDialog extends BaseDialog implements View.OnClickListener {

    private String title = "";
    private String info = "";

    public MessageDialog(Context context) {
        super(context);
    }
    
    public MessageDialog(Context context, String title, String info) {
        super(context);
        this.title = title;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        buildLayout();
    }

    private void buildLayout() {
        int marginSize = DisplayUtil.getDip(getContext(), 5);

        // Transparent wrapping root sized to its content, so the dialog window takes on the 320 by
        // 270 dp of the panel below.
        LinearLayout linearLayoutMain = new LinearLayout(getContext());
        linearLayoutMain.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutMain.setLayoutParams(layoutParams);
        setContentView(linearLayoutMain);

        RelativeLayout backgroundLayout = new RelativeLayout(getContext());
        backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtil.getDip(getContext(), 320), DisplayUtil.getDip(getContext(), 270)));
        // Translucent tint layer the same 320 by 270 dp as the image layer placed on it, so it
        // shows only through transparent parts of the image.
        backgroundLayout.setBackgroundColor(0x44efefef);
        backgroundLayout.setGravity(Gravity.CENTER);
        linearLayoutMain.addView(backgroundLayout);
        
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(getContext(), 320), DisplayUtil.getDip(getContext(), 270));
        relativeLayout.setLayoutParams(rlParams);
        relativeLayout.setBackgroundDrawable(ResourceLoader
                .loadDrawable("zendanix_wjy_load_bg.png"));
        backgroundLayout.addView(relativeLayout);
        
        ImageView closeView = new ImageView(getContext());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(getContext(), 22), DisplayUtil.getDip(getContext(), 22));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Places the close area 5 dp from the top and 10 dp from the right edge of the image.
        closeParams.setMargins(0, marginSize, marginSize * 2, 0);
        closeView.setLayoutParams(closeParams);
        closeView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        closeView.setContentDescription("dialog-image-close");
        relativeLayout.addView(closeView);
        
        // A transparent button with its word over the image's bottom area.
        Button loadButton = new Button(getContext());
        // 300 dp plus 10 dp margins on each side fills the 320 dp width; the button sits 10 dp
        // above the bottom edge.
        RelativeLayout.LayoutParams buttomRlParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(getContext(), 300), DisplayUtil.getDip(getContext(), 40));
        buttomRlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttomRlParams.setMargins(marginSize * 2, 0,marginSize*2, marginSize*2);
        loadButton.setBackgroundColor(Color.TRANSPARENT);
        loadButton.setText("立即下载");
        loadButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                // The result is reported to SdkManager before the download screen is opened.
                SdkManager.getInstance().notifyResult(0, 2,"");
                ActivityHelper.openDownload(getContext());
            }
        });
        relativeLayout.addView(loadButton,buttomRlParams);
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Overrides the true set by the BaseDialog constructor; together with the empty
        // onBackPressed, this keeps the prompt up until one of its controls dismisses it.
        setCanceledOnTouchOutside(false);
    }
    
    /**
     * Forwards a click to the BaseDialog listener with which 0 and does nothing when no listener
     * is set; it never dismisses the dialog.
     */
    public void onClick(View v) {
        if(dialogClickListener!=null){
            dialogClickListener.onDialogClick(this, 0);
        }
    }
    
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
