/*
 * Lays out up to maxCount picker tiles in rows of row tiles and keeps them in step with an
 * ImagePicker's selected paths. Tapping a tile opens the picker, and tapping a tile's delete badge
 * removes the path at that index. Both a delete and the picker's onImagesChanged callback redraw
 * the grid through refreshItems, which shows path i on tile i and, while fewer than maxCount are
 * selected, one add tile after them. setImages instead turns the grid into a display-only view of
 * a given list.
 */
package com.veldezo.zendanix.sdk.imageselector.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.imageselector.util.BitmapUtil;
import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;
import com.veldezo.zendanix.sdk.imageselector.selector.ImagePicker;
import com.veldezo.zendanix.sdk.imageselector.selector.model.ImageItem;
import com.veldezo.zendanix.sdk.imageselector.selector.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义图片网格显示器
 */
public class ImageGridView extends LinearLayout implements View.OnClickListener, ImagePicker.ImagePickerListener {
    /**
     * items and deleteButtons are filled in parallel, so index i in both lists is the same slot.
     * Each list holds exactly maxCount entries.
     */
    private int maxCount = 9;
    /**
     * Tiles per horizontal row; with the default 4 and maxCount 9 the rows hold 4, 4 and 1 tiles.
     */
    private int row = 4;
    /**
     * Tile side in dip, handed to PickItemView, which converts it with DisplayUtil.getDip.
     */
    private int width = 72;
    private List<PickItemView> items;
    private List<ImageView> deleteButtons;
    private ImagePicker picker;
    private Bitmap placeholder;
    /**
     * Only the four-argument constructor sets row, width and this flag; the attribute constructors
     * keep the defaults 4, 72 and false.
     */
    private boolean isLandscape;

    public ImageGridView(Context context, int row, int width, boolean isLandscape) {
        super(context);
        this.row = row;
        this.width = width;
        this.isLandscape = isLandscape;
        // init has to run after the fields are set, because it reads isLandscape for the picker
        // and row and width for the layout.
        init();
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        items = new ArrayList<>();
        deleteButtons = new ArrayList<>();
        // The context must be an Activity, or this cast throws ClassCastException.
        picker = new ImagePicker((Activity) getContext(), isLandscape);
        picker.setListener(this);
        // Decoded once here and reused as the placeholder for every tile load.
        placeholder = BitmapUtil.decodeResource(
                getContext(), ResourceUtil.getDrawableId(getContext(), "image_selector_photo")
        );
        layoutItems();
    }

    private void layoutItems() {
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Ceiling division: 9 tiles at 4 per row give 9 / 4 + 1 = 3 rows.
        int line = maxCount % row == 0 ? maxCount / row : maxCount / row + 1;
        for (int i = 0; i < line; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(itemParams);
            linearLayout.setOrientation(HORIZONTAL);
            addView(linearLayout);
            for (int j = 0; j < row; j++) {
                // Cuts the last, partial row short: at i = 2, j = 1 the index 9 reaches maxCount,
                // so that row holds one tile.
                if (row * i + j >= maxCount) {
                    break;
                }
                PickItemView itemView = new PickItemView(getContext(), width);
                itemView.setVisibility(GONE);
                itemView.setDeleteVisible(false);
                itemView.setOnClickListener(this);
                linearLayout.addView(itemView);
                items.add(itemView);
                // Adding to both lists in the same step keeps them index-aligned.
                deleteButtons.add(itemView.deleteButton);
                itemView.deleteButton.setOnClickListener(this);
            }
        }
        // Only the first tile starts visible, as the empty add tile.
        items.get(0).setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Tiles are FrameLayouts and delete badges are ImageViews, so this type test tells a tile
        // tap from a badge tap.
        if (!(view instanceof ImageView)) {
            picker.openSelector();
        } else {
            // The badge's index is also the index of the path it shows, because refreshItems puts
            // path i on tile i.
            for (int i = 0; i < deleteButtons.size(); i++) {
                ImageView imageView = deleteButtons.get(i);
                if (imageView == view) {
                    picker.getSelectedImages().remove(i);
                    refreshItems();
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to the picker only when one exists.
        if (picker != null) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshItems() {
        // Hiding every tile first clears tiles left over from a longer list, such as after a
        // delete.
        for (PickItemView item : items) {
            item.setVisibility(GONE);
        }
        // Requires at most maxCount selected paths, one per tile.
        for (int i = 0; i < picker.getSelectedImages().size(); i++) {
            PickItemView view = items.get(i);
            ImageItem image = new ImageItem(picker.getSelectedImages().get(i), "", 0L);
            ImageLoader.getInstance().displayImage(image, view.image, placeholder);
            view.setDeleteVisible(true);
            items.get(i).setVisibility(VISIBLE);
        }
        // With 3 of 9 selected, tiles 0 to 2 show images and tile 3 becomes the add tile; at 9
        // selected no add tile is shown.
        if (picker.getSelectedImages().size() < maxCount) {
            PickItemView view = items.get(picker.getSelectedImages().size());
            // setDeleteVisible(false) also puts the add icon back over any image left on this tile
            // from before.
            view.setDeleteVisible(false);
            view.setVisibility(VISIBLE);
        }
    }

    // 获取已选照片地址
    public ArrayList<String> getSelectedImages() {
        return picker.getSelectedImages();
    }

    public void setImages(ArrayList<String> imageList) {
        picker.setSelectedImages(imageList);
        for (PickItemView view : items) {
            view.setVisibility(GONE);
        }
        for (int i = 0; i < imageList.size(); i++) {
            PickItemView view = items.get(i);
            // Shown tiles lose their click listener and delete badge, and no add tile follows
            // them, so this list is display-only.
            view.setOnClickListener(null);
            ImageItem image = new ImageItem(imageList.get(i), "", 0L);
            ImageLoader.getInstance().displayImage(image, view.image, placeholder);
            view.deleteButton.setVisibility(GONE);
            items.get(i).setVisibility(VISIBLE);
        }
    }

    /**
     * The picker calls this after its selection changes; the grid redraws from getSelectedImages,
     * not from imageList.
     */
    @Override
    public void onImagesChanged(ArrayList<String> imageList) {
        refreshItems();
    }
}
