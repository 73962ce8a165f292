/*
 * Plain holder for the login_game_info reply: the reply code plus a url, content text and two
 * separate lines, each null until set.
 */
package com.veldezo.zendanix.sdk.game.model;

/**
 * The login_game_info reply (see parser.RemarkParser).
 */
public class RemarkResult {

    /**
     * code is kept as a string, so a success check compares it with "0" as text.
     */
    private String code;
    private String message;
    private String url;
    private String content;
    /**
     * line1 and line2 are separate fields, so either can be set or left null on its own.
     */
    private String line1;
    private String line2;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }
}
