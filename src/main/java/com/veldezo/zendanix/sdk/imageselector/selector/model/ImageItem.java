package com.veldezo.zendanix.sdk.imageselector.selector.model;

/**
 * One picked image: its file path, name and time.
 */
public class ImageItem {

    private String path;
    private String name;
    private long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }
}
