/*
 * Carries the extra per-event values, such as role, server, coin and crash fields, that
 * ZendaNixTjEventInfo nests under getExtInfo(). It is a plain mutable holder: every accessor
 * stores or returns its field with no check, copy or conversion, and toString prints every field
 * in declaration order. Nothing here links one field to another, so a caller fills only the fields
 * its event needs and the rest stay null or 0.
 */
package mobi.zendanix.tj;

/**
 * Extra fields carried by an event through ZendaNixTjEventInfo.getExtInfo(). The fields from vip
 * to csdkOrder are public and can be written directly, bypassing the setters; those from
 * interfaceType on are private and reachable only through accessors.
 */
public class ZendaNixTjExtInfo {

    /**
     * vip and level are Strings, so a numeric level is stored as text and no range is enforced.
     */
    public String vip;
 
    public String level;
 
    public String roleName;
 
    public String roleId;
 
    public String serverName;

    public String serverId;
 
    public String roleType;
 
    /**
     * The time and coin fields are longs that default to 0, so a 0 cannot be told apart from a
     * value that was never set.
     */
    public long roleCreateTime;
 
    public long levelChangeTime;
 
    public long coin;
 
    public long coinTime;
 
    public long totalCoin;
 
    /**
     * money is an int, unlike the long coin fields, so it cannot hold values beyond
     * Integer.MAX_VALUE.
     */
    public int money;
 
    public String sociaty;
 
    /**
     * This String is unrelated to the ZendaNixTjExtInfo object that ZendaNixTjEventInfo holds
     * under the same name.
     */
    public String extInfo;

    /**
     * key and content are free text; no length or format limit is applied here.
     */
    public String key;
 
    public String content;
 
    /**
     * onlineTime is a String, while roleCreateTime and levelChangeTime are longs; each is set on
     * its own and none is derived from another.
     */
    public String onlineTime;
 
    public String accout;

    public String appId;
 
    /**
     * A String here, unlike the int networkType in ZendaNixTjEventInfo.
     */
    public String networkType;
 
    public String csdkLogin;
 
    public String csdkOrder;
 
    /**
     * An unset private field stays null and prints as 'null' in toString.
     */
    private String interfaceType;
 
    /**
     * eventTime and reportTime are two independent Strings; nothing here fills either one from a
     * clock or from the other.
     */
    private String eventTime;
 
    private String reportTime;
 
    /**
     * Crash text is stored whole and as given, and toString prints all of it.
     */
    private String crashContent;
 
    private String crashType;
    
    private String roleLoginTime;
    
    private String gameVersion;
    
    private String tyResult;
    
    private String tyPhoneNum;
    
    
	/**
	 * Getters and setters for the public fields use the same storage as direct field access, so a
	 * value written either way is seen by both.
	 */
	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public long getLevelChangeTime() {
		return levelChangeTime;
	}

	public void setLevelChangeTime(long levelChangeTime) {
		this.levelChangeTime = levelChangeTime;
	}

	public long getCoin() {
		return coin;
	}

	public void setCoin(long coin) {
		this.coin = coin;
	}

	public long getCoinTime() {
		return coinTime;
	}

	public void setCoinTime(long coinTime) {
		this.coinTime = coinTime;
	}

	public long getTotalCoin() {
		return totalCoin;
	}

	public void setTotalCoin(long totalCoin) {
		this.totalCoin = totalCoin;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	/**
	 * setMoney takes an int, so a caller holding a long amount must narrow it before storing.
	 */
	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getAccout() {
		return accout;
	}

	public void setAccout(String accout) {
		this.accout = accout;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getCsdkLogin() {
		return csdkLogin;
	}

	public void setCsdkLogin(String csdkLogin) {
		this.csdkLogin = csdkLogin;
	}

	public String getCsdkOrder() {
		return csdkOrder;
	}

	public void setCsdkOrder(String csdkOrder) {
		this.csdkOrder = csdkOrder;
	}

	
    public String getInterfaceType() {
        return interfaceType;
    }

    
    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    
    public String getReportTime() {
        return reportTime;
    }

    
    /**
     * reportTime changes only when a caller sets it; nothing in this class stamps it.
     */
    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    
    public String getCrashContent() {
        return crashContent;
    }

    
    public void setCrashContent(String crashContent) {
        this.crashContent = crashContent;
    }

    
    public String getCrashType() {
        return crashType;
    }

    
    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    
    public String getRoleLoginTime() {
        return roleLoginTime;
    }

    
    public void setRoleLoginTime(String roleLoginTime) {
        this.roleLoginTime = roleLoginTime;
    }
    

    public String getGameVersion() {
        return gameVersion;
    }

    
    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    
    public String getTyResult() {
        return tyResult;
    }

    
    public void setTyResult(String tyResult) {
        this.tyResult = tyResult;
    }

    
    public String getTyPhoneNum() {
        return tyPhoneNum;
    }

    
    /**
     * tyResult and tyPhoneNum are plain text with no format check, and toString prints them
     * exactly as set.
     */
    public void setTyPhoneNum(String tyPhoneNum) {
        this.tyPhoneNum = tyPhoneNum;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order: String values are single-quoted and a null
        // prints as 'null', while the longs and the int money are printed bare. Example: coin 0
        // and level null give coin=0 and level='null'.
        return "ZendaNixTjExtInfo{" +
                "vip='" + vip + '\'' +
                ", level='" + level + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleType='" + roleType + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", levelChangeTime=" + levelChangeTime +
                ", coin=" + coin +
                ", coinTime=" + coinTime +
                ", totalCoin=" + totalCoin +
                ", money=" + money +
                ", sociaty='" + sociaty + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", key='" + key + '\'' +
                ", content='" + content + '\'' +
                ", onlineTime='" + onlineTime + '\'' +
                ", accout='" + accout + '\'' +
                ", appId='" + appId + '\'' +
                ", networkType='" + networkType + '\'' +
                ", csdkLogin='" + csdkLogin + '\'' +
                ", csdkOrder='" + csdkOrder + '\'' +
                ", interfaceType='" + interfaceType + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", reportTime='" + reportTime + '\'' +
                ", crashContent='" + crashContent + '\'' +
                ", crashType='" + crashType + '\'' +
                ", roleLoginTime='" + roleLoginTime + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", tyResult='" + tyResult + '\'' +
                ", tyPhoneNum='" + tyPhoneNum + '\'' +
                '}';
    }
}
