/*
 * Wraps a file path for ImageLoader; the name and time passed to the constructor are dropped.
 */
package com.veldezo.zendanix.sdk.imageselector.selector.model;

/**
 * One picked image: its file path (the callers' name and time are not kept).
 */
public class ImageItem {

    private String path;

    public ImageItem(String path, String name, long time) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
