/*
 * Builds a fixed-size exit prompt in code: a logo and close icon, a clickable promotional image,
 * two colored shortcut buttons and a quit-game button. The image and both shortcut buttons share
 * this class as their click listener, and onClick tells them apart by comparing the clicked view
 * with the fields saved during buildLayout. Where the image leads is read from server-set fields
 * on the GameSdk singleton, with openDefaultPage as the fallback. Quitting stops the download
 * service, destroys the SDK manager, kills the process and then calls the game's listener with 0,
 * while the close icon only dismisses and reports 201. Helpers for wiping WebView databases and
 * cache folders sit alongside.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.app.core.SdkManager;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.payment.PaymentActions;
import com.veldezo.zendanix.sdk.game.process.ProcessHelper;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.BrowserUtil;
import com.veldezo.zendanix.sdk.util.DownloadService;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.io.File;
import java.util.regex.Pattern;

public class ExitDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Set only by the two-argument constructor; used for the close icon's padding and for opening
     * the browser in openDefaultPage.
     */
    private Context context;
    /**
     * Supplies the game's listener, which receives onExit(201) from the close icon and onExit(0)
     * from the quit button.
     */
    private SDKInitInfo sdkInitInfo;
    /**
     * Kept as fields so onClick can identify the clicked view by reference; they are null until
     * onCreate has built the layout.
     */
    private ImageView exitImageView;
    private LinearLayout giftCenterLayout;
    private LinearLayout freeExchangeLayout;
    
    /**
     * Each row holds a label at [1] and an ARGB color at [2], read as Integer. Rows 0 and 1 become
     * giftCenterLayout and freeExchangeLayout.
     */
    Object[][] giftItems = {
            { "icon_gift.png", "礼包中心", 0xFFFC8602 },
            { "icon_game.png","免费兑换", 0xFF9BBB2C }
    };
    
	public ExitDialog(Context context) {
		super(context);
	}
	
    public ExitDialog(Context context,SDKInitInfo sdkInitInfo) {
        super(context);
        this.sdkInitInfo = sdkInitInfo;
        this.context = context;
    }	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupWindow must come before buildLayout, because requestFeature is only allowed before
        // setContentView adds content.
        super.onCreate(savedInstanceState);

        setupWindow();
        buildLayout();
    }

    private void buildLayout() {
        // 5 dp is the base spacing unit; the margins and paddings below use it or twice it (10
        // dp).
        int marginSize = DisplayUtil.getDip(getContext(), 5);
        
        // 设置背景
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        // Translucent frame of 330 by 280 dp whose 5 dp padding on each side leaves exactly the
        // 320 by 270 dp white panel inside it (330 - 2 × 5 = 320).
        backgroudLayout.setBackgroundColor(0x44efefef);
        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
        		DisplayUtil.getDip(getContext(),330), DisplayUtil.getDip(getContext(),280));
        
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setPadding(marginSize, marginSize, marginSize, marginSize);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);
        
        LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams rlMainParams = new LinearLayout.LayoutParams(
        		DisplayUtil.getDip(getContext(),320), DisplayUtil.getDip(getContext(),270));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(marginSize*2, marginSize*2, marginSize*2, marginSize*2);
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setLayoutParams(rlMainParams);
        backgroudLayout.addView(mainLayout);

        // 标题
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        // Title row 26 dp high; the logo is pinned to its left and the 24 dp close icon to its
        // right.
        LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(getContext(), 26));
        tlParams.setMargins(0, 0, 0, marginSize*2);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setLayoutParams(tlParams);
        mainLayout.addView(titleLayout);

        ImageView logoView = new ImageView(getContext());
        logoView.setImageDrawable(ResourceLoader.loadDrawable("logo_login_201606.png"));
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(getContext(), 130), ViewGroup.LayoutParams.MATCH_PARENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoView.setLayoutParams(logoParams);
        titleLayout.addView(logoView);
        
        /**
         * 关闭按钮，点击时，关闭对话框
         */
        ImageView closeView = new ImageView(getContext());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(getContext(), 24), DisplayUtil.getDip(getContext(), 24));
        closeView.setPadding(DisplayUtil.getDip(context, 6), DisplayUtil.getDip(context, 4),
                DisplayUtil.getDip(context, 2), DisplayUtil.getDip(context, 4));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView.setLayoutParams(closeParams);
        closeView.setImageDrawable(ResourceLoader
                .loadDrawable("icon_close_black1.png"));
        // Closing dismisses first and then reports 201, without the service, SDK and process
        // teardown that the quit button performs.
        closeView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                sdkInitInfo.getSdkListener().onExit(201);
            }
        });
        closeView.setContentDescription("image-close");
        titleLayout.addView(closeView, closeParams);
        
        /**
         * 退出图片，点击时按后台配置跳转
         */
        exitImageView = new ImageView(getContext());
        LinearLayout.LayoutParams exitImageParams = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(getContext(), 120));
        exitImageParams.setMargins(0, 0, 0, marginSize*2);
        // A bitmap already held by GameSdk takes priority; otherwise the bundled default image is
        // shown.
        if (GameSdk.getInstance(getContext()).exitImage != null) {
			exitImageView.setImageBitmap(GameSdk.getInstance(getContext()).exitImage);
		} else {
			exitImageView.setImageDrawable(ResourceLoader.loadDrawable("exit_default.jpg"));
		}
        exitImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        exitImageView.setLayoutParams(exitImageParams);
        // Routed to this class's onClick, which opens the server-configured target.
        exitImageView.setOnClickListener(this);

        mainLayout.addView(exitImageView);
        
        /* 礼包界面 */
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, marginSize*2);
        buttonLayout.setLayoutParams(layoutParams);
        mainLayout.addView(buttonLayout);
        
        /* 礼包按钮 */
        int paddingSize = DisplayUtil.getDip(getContext(), 5);
        // One button per giftItems row; width 0 with weight 1 makes the buttons share the row
        // equally, so two rows give two halves minus the gap.
        for (int i = 0; i < giftItems.length; ++i) {
            Object[] giftItem = giftItems[i];
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Only items with a successor get a 10 dp right margin, so with two rows the gap sits
            // between them and the last button reaches the right edge.
            if (giftItems.length > i + 1)
                linearLayoutParams.setMargins(0, 0, marginSize*2, 0);
            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            linearLayout.setOnClickListener(this);
            linearLayout.setLayoutParams(linearLayoutParams);
            // The color cell is an autoboxed int stored in an Object row, so it must be cast back
            // to Integer here.
            linearLayout.setBackgroundDrawable(ShapeFactory
                    .createFilledShape(getContext(), (Integer) giftItem[2], 4));
            linearLayout.setGravity(Gravity.CENTER);
            buttonLayout.addView(linearLayout);

            TextView giftView = new TextView(getContext());
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            giftView.setLayoutParams(textViewParams);
            giftView.setText((String) giftItem[1]);
            giftView.setTextSize(16);
            giftView.setBackgroundColor(Color.TRANSPARENT);
            giftView.setTextColor(Color.WHITE);
            linearLayout.addView(giftView);

            // Only rows 0 and 1 are saved; a third row would get a button whose clicks match no
            // branch in onClick.
            if (i == 0) {
                giftCenterLayout = linearLayout;
            } else if (i == 1) {
                freeExchangeLayout = linearLayout;
            }
        }

        Button exitButton = new com.veldezo.zendanix.sdk.widget.button.ExitButton(getContext());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(getContext(), 34));
        exitButton.setLayoutParams(buttonParams);
        exitButton.setTextColor(0xFFFF6600);
        exitButton.getPaint().setFakeBoldText(false);
        exitButton.setTextSize(16);
        exitButton.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);   
        exitButton.setText("退出游戏");
        exitButton.setContentDescription("btn-exit");
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Teardown order: stop the download service, close the dialog, destroy the SDK
				// manager, kill the process, then notify the listener with 0.
				Intent serviceIntent = new Intent(getContext(), DownloadService.class);
				getContext().stopService(serviceIntent);
				dismiss();
				
				SdkManager.getInstance(getContext()).destroy();
				ProcessHelper.killProcess();
				sdkInitInfo.getSdkListener().onExit(0);
			}
		});
		
		mainLayout.addView(exitButton);
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Must run before setContentView, which buildLayout calls afterwards.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment replaces every flag the window already had with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }
	
	@Override
	public void onClick(View view) {
		// Views are compared by reference against the fields set in buildLayout; a click on any
		// other view does nothing.
		if (view == giftCenterLayout) {
			PaymentActions.showGiftCenter(getContext());
		} else if (view == freeExchangeLayout) {
			PaymentActions.showFreeExchange(getContext());
		} else if (view == exitImageView) {
			// Server settings: exitShowMode 2 means an exit target is configured. type picks the
			// target, exitContent is the link or id, exitTitle is the page title.
			int type = GameSdk.getInstance(getContext()).type;
			int exitShowMode = GameSdk.getInstance(getContext()).exitShowMode;
			String link = GameSdk.getInstance(getContext()).exitContent;
			String exitTitle = GameSdk.getInstance(getContext()).exitTitle;
			// 如果后台已配置
			if (2 == exitShowMode) {
				// Example: type 1 with link "1024" calls showDetail(context, 1024, 1), and type 2
				// passes 2 instead; a link such as "abc" goes to openDefaultPage for either type.
				switch (type) {
				case 1:
					if (isNumeric(link))
						PaymentActions.showDetail(getContext(), Integer.parseInt(link), 1);
					else
						openDefaultPage();
					break;
				case 2:
					if (isNumeric(link))
						PaymentActions.showDetail(getContext(), Integer.parseInt(link), 2);
					else
						openDefaultPage();
					break;
				case 3:
					openDefaultPage();
					break;
				case 4:
					// The link is handed over without the numeric check that types 1 and 2 apply.
					PaymentActions.showPage(getContext(), link);
					break;
				case 5:
					PaymentActions.showHome(getContext());
					break;
				case 6:
					// Opens the link with exitTitle as the page title; null is passed as the last
					// argument.
					BrowserUtil.openWebPage(getContext(), exitTitle, link, null);
					break;
				// Type 3, unknown types and any exitShowMode other than 2 all end in openDefaultPage.
				default:
					openDefaultPage();
					break;
				}
				// 如果没配置
			} else {
				openDefaultPage();
			}
		}
	}

    /**
     * Matches an optional leading + or -, followed by at least one digit and digits only.
     */
    public boolean isNumeric(String text) {
        // The pattern is compiled on each call. Examples: "42", "+42" and "-7" match; "+", "4.2"
        // and " 42" do not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(text).matches();
    }
	
    /**
     * 如果取不到后台数据或用户游戏没有配置，进入默认页面
     */
	public void openDefaultPage() {
    	// Decides by exitContent alone: when StringUtil.isEmpty reports it empty, the SDK home
    	// page opens, otherwise it opens in an external browser. So type 1 with link "abc" ends up
    	// opening "abc" in the browser, since this method rereads the same exitContent.
    	if (StringUtil.isEmpty(GameSdk.getInstance(getContext()).exitContent)) {
        	// An exception from showHome is printed and swallowed, leaving the click with no
        	// visible effect.
        	try {
    			PaymentActions.showHome(getContext());
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }else {
        	BrowserUtil.openBrowser(context, GameSdk.getInstance(getContext()).exitContent);
		}
	}
    
    @Override
    public void show() {
    	super.show();
    }
    
    /**
     * 清除游戏使用的Webview数据
     */
	public void clearWebCache() {
    	// An exception here skips any remaining database deletion but not the folder cleanup
    	// below.
    	try{
    		getContext().deleteDatabase("webview.db");
    		getContext().deleteDatabase("webviewCache.db");
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	// Two cache folders: webcache under the app's files directory and webviewCache under its
    	// cache directory; each is deleted only if present.
    	File webviewCacheDir = new File(getContext().getFilesDir()
    			.getAbsolutePath() + "/webcache");
    	File webviewCachePublicDir = new File(getContext().getCacheDir()
    			.getAbsolutePath() + "/webviewCache");
    	
    	if(webviewCachePublicDir.exists()){
    		deleteRecursively(webviewCachePublicDir);
    	}
    	
    	if(webviewCacheDir.exists()){
    		deleteRecursively(webviewCacheDir);
    	}
	}
	
	/**
     * <pre>递归删除文件或目录</pre>
     * @param file
     */
    public void deleteRecursively(File file){
    	// Depth-first: a directory's children are removed before the directory itself, since
    	// File.delete fails on a non-empty directory.
    	DebugLog.d("delete file path="+file.getAbsolutePath());
    	if(file.exists()){
    		if(file.isFile()){
    			file.delete();
    		}else if(file.isDirectory()){
    			File files[] = file.listFiles();
    			for(int i=0;i<files.length;i++){
    				deleteRecursively(files[i]);
    			}
    		}
    		// Runs for files and directories alike; for a directory it comes after its children
    		// are gone.
    		file.delete();
    	}else {
    		DebugLog.d("delete file no exists " + file.getAbsolutePath());
    	}
    }
    
    public ImageView getExitImageView() {
    	return exitImageView;
    }
}
