/*
 * Shows a floating dialog that asks the user to type the characters from a code image supplied by
 * the server. init builds a dimmed full-screen backdrop and a centred panel holding an input, the
 * image and a confirm button. initData posts the common SDK parameters plus service, and phone
 * when given, then decodes the Base64 content of the reply into the image; tapping the image
 * repeats the request. The confirm button passes non-empty input to the VerifyCodeListener, and
 * tapping the backdrop calls the FinishListener.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.VerifyCodeResult;
import com.veldezo.zendanix.sdk.game.VerifyCodeRequest;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;
import com.veldezo.zendanix.sdk.widget.BaseFloatView;

import java.util.HashMap;

public class VerifyCodeDialog extends BaseFloatView implements View.OnClickListener {

    private EditText verifyCodeInput;
    private String buttonText;

    /**
     * Only calls super. phone, service, buttonText and mContext stay unset, and this constructor
     * does not call init itself.
     */
    public VerifyCodeDialog(Context context) {
        super(context);
    }

    private VerifyCodeListener verifyCodeListener;
    private Context mContext;
    private String service;
    private String phone;
    private FinishListener finishListener;

    public void setVerifyCodeListener(VerifyCodeListener verifyImageCodeListener) {
        verifyCodeListener = verifyImageCodeListener;
    }

    public void setOnFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Stores the arguments before init so that initContent can read buttonText for the confirm
     * button.
     */
    public VerifyCodeDialog(Context context, String phone, String service, String buttonText) {
        super(context);
        this.mContext = context;
        this.phone = phone;
        this.service = service;
        this.buttonText = buttonText;
        init(context);
    }

    public void initData() {
        // Nothing in this class loads the first image, so this must be called to fill it. Each
        // call sends a new request and replaces the image on success.
        PostRequestTask<VerifyCodeResult> request = new PostRequestTask<VerifyCodeResult>(mContext, null, new VerifyCodeRequest(),
                new ResponseCallback<VerifyCodeResult>() {
                    @Override
                    public void onSuccess(VerifyCodeResult result) {
                        // codeImage is null until initContent has run.
                        if (codeImage != null) {
                            codeImage.setImageBitmap(decodeImage(result.getContent()));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        // A failure only shows the server's message, and the previous image stays.
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    }
                });

        HashMap<String, String> params = GameSdk.buildCommonParams(mContext);
        // phone is sent only when StringUtil reports it non-empty, while service is always put
        // into the parameters.
        if (!StringUtil.isEmpty(phone)) {
            params.put("phone", phone);
        }
        params.put("service", service);
        request.execute("https://passport.example-games.example/user_api/get_verify_code", StringUtil.encodeParams(params));
    }

    /**
     * Returns null when the string is not valid Base64 or the bytes do not decode to a bitmap;
     * setImageBitmap(null) then leaves the image blank.
     */
    public Bitmap decodeImage(String base64) {
        try {
            byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private Button okButton;
    private ImageView codeImage;

    @Override
    protected void init(Context context) {
        // initContent runs last, after the empty header and footer hooks, and creates every view
        // this dialog uses.
        initHeader(context);
        initFooter(context);
        initContent(context);
    }

    @Override
    protected void initHeader(Context context) {

    }

    @Override
    protected void initContent(Context context) {

        //宽高占满父布局
        LinearLayout backdropLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams backdropParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 0x22000000 is black at alpha 0x22, a light dim over whatever lies behind the dialog.
        backdropLayout.setBackgroundColor(0x22000000);
        backdropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap outside the panel ends the dialog through finishListener, so it has to
                // be set before the dialog is shown.
                finishListener.onFinish();
            }
        });
        addView(backdropLayout, backdropParams);
        //内部布局
        RelativeLayout layout = new RelativeLayout(context);
        // The panel is 240 × 150dp; with 30dp padding on each side, its children get 180dp of
        // width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 240), DisplayUtil.getDip(context, 150));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("login_bg.9.png"));
        layout.getBackground().setAlpha(255);
        layout.setPadding(DisplayUtil.getDip(context, 30), 0, DisplayUtil.getDip(context, 30), DisplayUtil.getDip(context, 30));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止界面点击穿透
            }
        });
        addView(layout, layoutParams);
        //验证码确定按钮
        okButton = new Button(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 26));
        // Themes 1 and 2 draw a filled shape in the theme colour with the padding removed; every
        // other theme uses the orange nine-patch.
        if (AppConfig.themeType == 1 || AppConfig.themeType == 2) {
            okButton.setPadding(0, 0, 0, 0);
            okButton.setBackgroundDrawable(ShapeFactory.createFilledShape(getContext(), AppConfig.getInstance().getThemeColor(), 4));
        } else {
            okButton.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("zendanix_orange_press.9.png"));
        }
        // The button sits at the bottom of the panel, above its 30dp bottom padding.
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        okButton.setText(buttonText);
        okButton.setTextSize(12);
        okButton.setTextColor(Color.WHITE);
        okButton.setOnClickListener(this);
        layout.addView(okButton, buttonLayoutParams);
        //验证码输入框
        verifyCodeInput = new EditText(context);
        // The input (110dp) and the image (60dp) share the same 40dp top margin on opposite sides,
        // which leaves 10dp between them in the 180dp inner width.
        RelativeLayout.LayoutParams editTextLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 110), DisplayUtil.getDip(context, 30));
        editTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        editTextLayoutParams.setMargins(0, DisplayUtil.getDip(context, 40), 0, 0);
        verifyCodeInput.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("edit_text.9.png"));
        // IME_ACTION_DONE only changes the keyboard's action key; no editor listener is set, so
        // submitting still needs the button.
        verifyCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyCodeInput.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
        verifyCodeInput.setHint("输入右图验证码");
        verifyCodeInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        verifyCodeInput.setTextSize(12);
        layout.addView(verifyCodeInput, editTextLayoutParams);
        //验证码图片
        codeImage = new ImageView(context);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 60), DisplayUtil.getDip(context, 30));
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageLayoutParams.setMargins(0, DisplayUtil.getDip(context, 40), 0, 0);
        // Sharing this dialog as the listener lets onClick tell the image from the button by
        // reference.
        codeImage.setOnClickListener(this);
        layout.addView(codeImage, imageLayoutParams);
    }

    @Override
    protected void initFooter(Context context) {
    }

    @Override
    public void onClick(View view) {
        // Compares references, so only the image and the confirm button are handled here.
        if (view == codeImage) {
            initData();
        } else if (view == okButton) {
            String imageCode = verifyCodeInput.getText().toString();
            // Empty input shows a toast and never reaches the listener; non-empty input is passed
            // as typed, without trimming.
            if (StringUtil.isEmpty(imageCode)) {
                Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                verifyCodeListener.onSubmit(imageCode);
            }
        }
    }

    /**
     * Receives the typed code; the dialog does not close itself on submit.
     */
    public interface VerifyCodeListener {
        void onSubmit(String imageCode);

    }
}
