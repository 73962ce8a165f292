/*
 * Wraps a VerifyCodeDialog view, built from the phone number, service code and button label,
 * inside a 240 by 150 dp frame on a stretched background. The image-code listener must be set
 * before the dialog is first shown, because buildLayout hands it to the view only once, during
 * onCreate. Each show asks the view to initData.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.activity.view.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class SmsDialog extends BaseDialog {

    /**
     * Created in buildLayout, so it stays null until the first show triggers onCreate.
     */
    private VerifyCodeDialog verifyView;

    private Context mContext;

    private RelativeLayout bgLayout;
    
    private String phoneNumber;

    private String serviceCode;

    private String buttonText;
    
    private VerifyCodeDialog.VerifyCodeListener verifyImageCodeListener;

    
    public void setVerifyImageCodeListener(
			VerifyCodeDialog.VerifyCodeListener verifyImageCodeListener) {
		this.verifyImageCodeListener = verifyImageCodeListener;
	}

	public SmsDialog(Context context, String phoneNumber, String serviceCode,
                     String buttonText) {
        super(context);
        mContext = context;
        this.phoneNumber = phoneNumber;
        this.serviceCode = serviceCode;
        this.buttonText = buttonText;
    }

    public SmsDialog(Context context, String phoneNumber, String serviceCode) {
        super(context);
        mContext = context;
        this.phoneNumber = phoneNumber;
        this.serviceCode = serviceCode;
        // Default label when none is given; otherwise both constructors store the same fields.
        this.buttonText = "发送短信";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        buildLayout();
    }

    private void buildLayout() {
        
        // 设置背景
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundColor(0x44efefef);
        // Frame and background are both 240 by 150 dp, so the translucent frame shows only where
        // the nine-patch background is transparent.
        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
        		DisplayUtil.getDip(mContext,240), DisplayUtil.getDip(mContext,150));
        
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);

        bgLayout = new RelativeLayout(mContext);
        // A nine-patch, so the background can stretch to the 240 by 150 dp box without distorting
        // its edges.
        bgLayout.setBackgroundDrawable(ResourceLoader
                .loadNinePatchDrawable("login_bg.9.png"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        		DisplayUtil.getDip(mContext,240), DisplayUtil.getDip(mContext,150));
        bgLayout.setGravity(Gravity.CENTER);
        bgLayout.setLayoutParams(layoutParams);
        backgroudLayout.addView(bgLayout);

        verifyView = new VerifyCodeDialog(mContext, phoneNumber, serviceCode,buttonText);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Finishing hides only the verification view; the dialog and its frame stay on screen
        // until dismissed.
        verifyView.setOnFinishListener(new FinishListener() {

			@Override
			public void onFinish() {
				verifyView.setVisibility(View.GONE);
			}
		});
        
        // Passes whatever listener is set at this moment, which may be null.
        verifyView.setVerifyCodeListener(verifyImageCodeListener);
        bgLayout.addView(verifyView, params);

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
        // Unlike MessageDialog, a touch outside closes this dialog.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Calls dismiss rather than Dialog's default cancel, so a back press closes the dialog without
     * going through cancel and any cancel listener.
     */
    public void onBackPressed() {
    	dismiss();
    }
    
    @Override
    public void show() {
    	super.show();
    	if(verifyView != null)
    		verifyView.initData();
    }

}
