// Stand-in for the game framework's login result (com.veldezo.entity.CallbackInfo): the SDK fills
// it and hands it to SDKListener.onLogin.
package com.veldezo.entity;

public class CallbackInfo {

    private String userId;
    private String userAccount;
    private String tokenInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(String tokenInfo) {
        this.tokenInfo = tokenInfo;
    }
}
