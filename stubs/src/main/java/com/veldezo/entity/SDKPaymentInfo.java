// Stand-in for the game framework's pay parameters (com.veldezo.entity.SDKPaymentInfo).
package com.veldezo.entity;

public class SDKPaymentInfo {

    private int money;
    private String roleName;
    private String serverId;
    private String serverName;
    private String cpOrderId;
    private int rate;
    private int gameGold;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getGameGold() {
        return gameGold;
    }

    public void setGameGold(int gameGold) {
        this.gameGold = gameGold;
    }
}
