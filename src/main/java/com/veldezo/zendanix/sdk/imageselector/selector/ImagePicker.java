/*
 * Collects picked images as cache-file paths in one list, which the listener, getSelectedImages
 * and setSelectedImages all share. Call openSelector, then pass every activity result to
 * onActivityResult. Foreign request codes, cancels, empty results and a full list are ignored, and
 * a failed copy adds nothing.
 */
package com.veldezo.zendanix.sdk.imageselector.selector;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.veldezo.zendanix.sdk.game.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Keeps up to MAX_COUNT picked images as file paths. openSelector starts the system gallery for
 * a result; the host activity hands the result to onActivityResult, which copies the picked
 * image into the cache directory (a content Uri is no file), adds its path and tells the
 * listener. isLandscape is not needed: the gallery keeps its own orientation.
 */
public class ImagePicker {

    /**
     * Must differ from the host activity's own request codes, since the host forwards all its
     * results here.
     */
    private static final int REQUEST_PICK_IMAGE = 1301;
    private static final int MAX_COUNT = 9;

    private Activity activity;
    private ArrayList<String> selectedImages = new ArrayList<String>();
    private ImagePickerListener listener;

    public interface ImagePickerListener {
        void onImagesChanged(ArrayList<String> imageList);
    }

    public ImagePicker(Activity activity, boolean isLandscape) {
        this.activity = activity;
    }

    public void setListener(ImagePickerListener listener) {
        this.listener = listener;
    }

    public void openSelector() {
        // This check and the one in onActivityResult both cap the list at MAX_COUNT; at nine
        // images the gallery is not opened.
        if (selectedImages.size() < MAX_COUNT) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || selectedImages.size() >= MAX_COUNT) {
            return;
        }
        // The current time in milliseconds keeps names distinct, as in pick_<millis>.jpg; the .jpg
        // suffix is fixed whatever the picked format.
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks; read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            DebugLog.e(e);
            return;
        }
        selectedImages.add(file.getAbsolutePath());
        if (listener != null) {
            // The listener gets the live list itself, not a copy, so any change it makes shows up
            // here too.
            listener.onImagesChanged(selectedImages);
        }
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<String> selectedImages) {
        this.selectedImages = selectedImages;
    }
}
