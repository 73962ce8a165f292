/*
 * Plain bean for one float menu entry, read when the strip opens.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import java.util.List;

/**
 * One item of the float menu: its key, and items = [label, icon file name].
 */
public class MenuItemBean {

    private String key;
    private List<String> items;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * FloatViewManager reads index 0 and index 1, so a list shorter than two throws there.
     */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
