/*
 * Plain holder for the init reply, written by InitResultParser, which copies each snake_case key
 * of the reply's data object into the matching field, e.g. game_name into gameName and show_msgs
 * into showMsgs. All values stay strings, flags included, so callers compare them as text. A field
 * is an empty string when its key is missing from data, and null when the reply had no data object
 * at all, so a check has to handle both.
 */
package com.veldezo.zendanix.sdk.game.model;

/**
 * The sdk_init reply. The flags are "1" for on.
 */
public class InitResult {

    /**
     * The top-level code is the only field set outside the data object. It is "0" on success and
     * is filled even when data is absent.
     */
    private String code;
    private String surface;
    private String subject;
    /**
     * From device_code; like every data field, it is null rather than empty when the reply lacked
     * a data object.
     */
    private String deviceCode;
    private String gameName;
    private String gameCode;
    /**
     * The four service fields come from service_phone, service_qq, service_website and
     * service_hotline, copied as given.
     */
    private String servicePhone;
    private String serviceQq;
    private String serviceWebsite;
    private String serviceHotline;
    /**
     * phoneFetchMode and realNameMode come from phone_fetch_mode and real_name_mode; nothing here
     * restricts their values.
     */
    private String phoneFetchMode;
    private String realNameMode;
    /**
     * The three flag fields come from phone_auth_flag, authorization_flag and verify_flag and are
     * compared with "1" as the class rule says; an empty string means the key was missing.
     */
    private String phoneAuthFlag;
    private String authorizationFlag;
    private String verifyFlag;
    /**
     * The seven show fields map one to one onto the show_ keys of data, from show_user to
     * show_articles.
     */
    private String showUser;
    private String showGift;
    private String showMsgs;
    private String showService;
    private String showForum;
    private String showWelfare;
    private String showArticles;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    public void setServiceQq(String serviceQq) {
        this.serviceQq = serviceQq;
    }

    public String getServiceWebsite() {
        return serviceWebsite;
    }

    public void setServiceWebsite(String serviceWebsite) {
        this.serviceWebsite = serviceWebsite;
    }

    public String getServiceHotline() {
        return serviceHotline;
    }

    public void setServiceHotline(String serviceHotline) {
        this.serviceHotline = serviceHotline;
    }

    public String getPhoneFetchMode() {
        return phoneFetchMode;
    }

    public void setPhoneFetchMode(String phoneFetchMode) {
        this.phoneFetchMode = phoneFetchMode;
    }

    public String getRealNameMode() {
        return realNameMode;
    }

    public void setRealNameMode(String realNameMode) {
        this.realNameMode = realNameMode;
    }

    public String getPhoneAuthFlag() {
        return phoneAuthFlag;
    }

    public void setPhoneAuthFlag(String phoneAuthFlag) {
        this.phoneAuthFlag = phoneAuthFlag;
    }

    public String getAuthorizationFlag() {
        return authorizationFlag;
    }

    public void setAuthorizationFlag(String authorizationFlag) {
        this.authorizationFlag = authorizationFlag;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public String getShowUser() {
        return showUser;
    }

    public void setShowUser(String showUser) {
        this.showUser = showUser;
    }

    public String getShowGift() {
        return showGift;
    }

    public void setShowGift(String showGift) {
        this.showGift = showGift;
    }

    public String getShowMsgs() {
        return showMsgs;
    }

    public void setShowMsgs(String showMsgs) {
        this.showMsgs = showMsgs;
    }

    public String getShowService() {
        return showService;
    }

    public void setShowService(String showService) {
        this.showService = showService;
    }

    public String getShowForum() {
        return showForum;
    }

    public void setShowForum(String showForum) {
        this.showForum = showForum;
    }

    public String getShowWelfare() {
        return showWelfare;
    }

    public void setShowWelfare(String showWelfare) {
        this.showWelfare = showWelfare;
    }

    public String getShowArticles() {
        return showArticles;
    }

    public void setShowArticles(String showArticles) {
        this.showArticles = showArticles;
    }
}
