/*
 * Adds the reply's message and suspicious id to UserInfo; RegisterRequest fills both. getToken
 * simply reads the session id, so the token and the session id always match.
 */
package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.game.model.UserInfo;

/**
 * The login and register reply: the user plus the reply's message and suspicious id.
 */
public class LoginResponse extends UserInfo {

    private String message;
    /**
     * Filled from the reply key suspicious_identity.
     */
    private String suspiciousId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuspiciousId() {
        return suspiciousId;
    }

    public void setSuspiciousId(String suspiciousId) {
        this.suspiciousId = suspiciousId;
    }

    /**
     * The token the game gets is the login's session id.
     */
    public String getToken() {
        return getSessionId();
    }
}
