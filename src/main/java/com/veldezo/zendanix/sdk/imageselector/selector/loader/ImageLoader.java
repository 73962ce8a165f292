/*
 * Loads thumbnails through one shared instance. displayImage sets the placeholder at once, decodes
 * the file on an AsyncTask and hands the result to the view on the UI thread. A file that cannot
 * be decoded leaves the placeholder in place.
 */
package com.veldezo.zendanix.sdk.imageselector.selector.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.imageselector.selector.model.ImageItem;
import com.veldezo.zendanix.sdk.imageselector.view.FadeImageView;

/**
 * Shows picked images as thumbnails: the placeholder at once, then the file decoded off the UI
 * thread, scaled down to about THUMB_SIZE pixels, faded in.
 */
public class ImageLoader {

    private static final int THUMB_SIZE = 240;
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(final ImageItem item, final FadeImageView view, Bitmap placeholder) {
        view.setImageBitmap(placeholder);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return decodeFile(item.getPath());
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // BitmapFactory.decodeFile gives null for a file it cannot read or decode.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap, item.getPath());
                }
            }
        }.execute();
    }

    private static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while both halved sides stay at least THUMB_SIZE. A 1000x800
        // image stops at 2, since 1000/4=250 but 800/4=200, and decodes to 500x400.
        while (options.outWidth / (sampleSize * 2) >= THUMB_SIZE
                && options.outHeight / (sampleSize * 2) >= THUMB_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
