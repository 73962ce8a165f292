/*
 * Collects a question text and the picked pictures, scales each picture down, and sends the text,
 * the user params and the pictures in one MapRequestTask to add_problem. The text box, the picture
 * grid and the submit button are stacked in that order in the body. The host activity has to pass
 * its results through onActivityResult so the grid receives the picker's reply. On success the
 * page toasts and calls the finish listener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.imageselector.view.ImageGridView;
import com.veldezo.zendanix.sdk.network.MapRequestTask;
import com.veldezo.zendanix.sdk.parser.ReplyParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks customer service a question with up to nine pictures: a multipart add_problem with the
 * text and the pictures image1..image9. The host hands on its activity results for the picker.
 */
public class ConsultingServiceView extends BasePageView {

    /**
     * Pictures are scaled down to about this many pixels on their longer side before upload.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Null for a new question. ContinueConsultingView sets it to the question being continued, and
     * it is then sent as the id param.
     */
    private String id;
    private EditText contentEdit;
    private ImageGridView imageGrid;

    public ConsultingServiceView(Context context) {
        this(context, null, "我要咨询");
    }

    /**
     * With an id, the question continues that earlier one.
     */
    ConsultingServiceView(Context context, String id, String title) {
        super(context, title, null);
        this.id = id;
        contentEdit = addEdit("请详细描述您遇到的问题", 5);
        // Grid of the picked pictures, told whether the game runs in landscape.
        imageGrid = new ImageGridView(context, 4, 72, GameSdk.getInstance(context).isLandscape());
        body().addView(imageGrid);
        addButton("提交", new OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Passes every result on unchanged, so the grid sees the picker's reply.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imageGrid.onActivityResult(requestCode, resultCode, data);
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        // Blank or whitespace-only text is refused before any picture is decoded.
        if (content.length() == 0) {
            toast("请输入咨询内容");
            return;
        }
        HashMap<String, String> params = userParams(getContext());
        params.put("content", content);
        if (id != null) {
            params.put("id", id);
        }
        HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
        ArrayList<String> images = imageGrid.getSelectedImages();
        for (int i = 0; i < images.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size, without allocating its pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(images.get(i), options);
            // Integer division picks the sample step. A 2600x1950 picture gives 2600/1280 = 2 and
            // is decoded at 1300x975. Anything up to 2559 pixels on its long side gives 1 and
            // keeps its full size. An unreadable file reports -1 here, which also gives 1.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(images.get(i), options);
            // A file that cannot be decoded is skipped, but each key still follows the picture's
            // position in the grid, so keys can have gaps, such as image1 and image3.
            if (bitmap != null) {
                bitmaps.put("image" + (i + 1), bitmap);
            }
        }
        // Unlike request, this task takes the params and bitmaps up front, and execute receives
        // only the URL.
        MapRequestTask<JSONObject> task = new MapRequestTask<JSONObject>(getContext(),
                new ReplyParser(), params, bitmaps, new Reply() {

                    @Override
                    void onData(JSONObject data) {
                        toast("提交成功");
                        finishListener.onFinish();
                    }
                });
        task.setProgressView(loading(task));
        task.execute(SdkConstants.ADD_PROBLEM_URL);
    }
}
