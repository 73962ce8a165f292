/*
 * Builds one square grid tile: a FadeImageView filling the frame, under a delete badge pinned to
 * the top-right corner at a third of the tile's side. The tile and badge start hidden, and the
 * image starts as the add icon.
 */
package com.veldezo.zendanix.sdk.imageselector.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;

/**
 * 图片显示器
 */
public class PickItemView extends FrameLayout {
    public FadeImageView image;
    public ImageView deleteButton;

    private int padding = 2;
    private int width = 40;

    /**
     * Builds no children, so image and deleteButton stay null; ImageGridView uses the width
     * constructor.
     */
    public PickItemView(Context context) {
        super(context);
    }

    public PickItemView(Context context, int width) {
        super(context);
        // padding and width are given in dip and pass through DisplayUtil.getDip before use.
        this.padding = DisplayUtil.getDip(getContext(), padding);
        this.width = DisplayUtil.getDip(getContext(), width);
        initViews();
    }

    private void initViews() {
        // LinearLayout params because the tile sits inside one of ImageGridView's horizontal rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(padding, padding, padding, padding);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Integer division of the converted side, so the badge's side is at most a third of the
        // tile's.
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(width / 3, width / 3);
        deleteParams.gravity = Gravity.RIGHT | Gravity.TOP;

        setLayoutParams(params);
        setVisibility(GONE);

        image = new FadeImageView(getContext());
        image.setLayoutParams(imageParams);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(ResourceUtil.getDrawableId(getContext(), "image_selector_add_normal"));

        addView(image);

        deleteButton = new ImageView(getContext());
        deleteButton.setLayoutParams(deleteParams);
        deleteButton.setImageResource(ResourceUtil.getDrawableId(getContext(), "image_selector_red_delete"));
        setVisibility(GONE);
        addView(deleteButton);
    }

    /**
     * Hiding the badge also resets the image to the add icon, turning the tile back into an add
     * tile; showing it leaves the image as it is.
     */
    public void setDeleteVisible(boolean visible) {
        if (visible) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
            image.setImageResource(ResourceUtil.getDrawableId(getContext(), "image_selector_add_normal"));
        }
    }
}
