/*
 * Plain holder filled by VerifyCodeRequest; content stays null when the reply carried no data
 * object.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * The get_verify_code reply: content is the image code's picture, base64.
 */
public class VerifyCodeResult {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
