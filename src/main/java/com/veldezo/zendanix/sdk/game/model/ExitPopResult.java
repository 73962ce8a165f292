/*
 * Plain holder filled by ExitPopResultParser from the reply's data object. Each field is an empty
 * string when its key is missing, and null when there was no data object.
 */
package com.veldezo.zendanix.sdk.game.model;

/**
 * The exit_pop reply: what the exit dialog's banner shows and opens. type is a number "1"-"6".
 */
public class ExitPopResult {

    private String code;
    private String content;
    /**
     * Kept as the raw string, so callers compare it as text, e.g. "3", not as a number.
     */
    private String type;
    private String title;
    private String imageUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
