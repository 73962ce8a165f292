/*
 * Plain holder for one logged-in user: identity fields, the session, the phone, the guest flag,
 * real-name data and display fields. All are strings except guest, and every field is null until
 * its setter runs.
 */
package com.veldezo.zendanix.sdk.game.model;

/**
 * The logged-in user, as the login or register reply gives it (see LoginResponse). code "0" means
 * logged in.
 */
public class UserInfo {

    /**
     * A string, so a check must compare it with "0" as text; it is null until set.
     */
    private String code;
    private String userId;
    private String openId;
    private String loginAccount;
    private String coreUser;
    /**
     * sessionId is copied as given; nothing here checks or expires it.
     */
    private String sessionId;
    private String phone;
    /**
     * Primitive, so it is false unless setGuest(true) runs.
     */
    private boolean guest;
    private String coinPassword;
    /**
     * couponCount is a string, not a number, so it may be null or empty as well as digits.
     */
    private String couponCount;
    private String realName;
    /**
     * idCardNumber holds whatever the reply sent; this class neither masks nor checks it.
     */
    private String idCardNumber;
    private String headImageUrl;
    private String displayName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getCoreUser() {
        return coreUser;
    }

    public void setCoreUser(String coreUser) {
        this.coreUser = coreUser;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setCoinPassword(String coinPassword) {
        this.coinPassword = coinPassword;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The (masked) real name; empty while the user has not passed real-name verification.
     */
    public String getRealNameInfo() {
        // Returns the field set by setRealName unchanged; it is the only getter for realName.
        return realName;
    }
}
