/*
 * Shows bitmaps with a 600 ms decelerating fade from transparent to opaque, keyed by image path,
 * so binding the same path again swaps the bitmap without a new fade; every constructor also
 * forces CENTER_CROP.
 */
package com.veldezo.zendanix.sdk.imageselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class FadeImageView extends ImageView {

    private AlphaAnimation animation;
    private String currentPath;

    public FadeImageView(Context context) {
        super(context);
        initAnimation();
    }

    public FadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public FadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }

    /**
     * One animation object is built per view and reused for every fade.
     */
    private void initAnimation() {
        this.setScaleType(ScaleType.CENTER_CROP);
        animation = new AlphaAnimation(0, 1.0f);
        animation.setDuration(600L);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setRepeatCount(0);
        animation.setStartOffset(0L);
    }

    public void setImageBitmap(Bitmap bitmap, String path, boolean isStartAnimation) {
        // Trace: currentPath null gives a fade and remembers the path; the same path again, or a
        // null path once one is stored, gives a plain set; isStartAnimation false gives a plain
        // set and leaves currentPath as it was.
        if ((currentPath != null && (path == null || currentPath.equals(path))) || !isStartAnimation) {
            setImageBitmap(bitmap);
        } else {
            currentPath = path;
            // Cancel, reset and clear so that a fade still running restarts from alpha 0 instead
            // of carrying on.
            this.animation.cancel();
            this.animation.reset();
            this.clearAnimation();
            setImageBitmap(bitmap);
            setAnimation(animation);
            this.animation.start();
        }
    }

    public void setImageBitmap(Bitmap bitmap, String path) {
        setImageBitmap(bitmap, path, true);
    }

    public ImageView getView() {
        return this;
    }
}
