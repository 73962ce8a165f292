/*
 * Holds the values for one statistics event as a mutable bean. ZendaNixTjSdk.initTj and tjEvent
 * each take one, and tjEvent also checks its event key before either hands the same object on to
 * the SDK implementation. Every accessor stores or returns its field with no check, so unset
 * String fields stay null and unset int fields stay 0. The nested ZendaNixTjExtInfo is created
 * lazily by getExtInfo, and toString flattens all the fields, extra info included, into one line
 * of text.
 */
package mobi.zendanix.tj;

/**
 * zendanix statistic event info.
 *
 */
public class ZendaNixTjEventInfo {

	/**
	 * The int identifiers default to 0 when never set, and no setter here rejects 0 or negative
	 * values.
	 */
	private int gameId;
	private int packageId;
	private int platform;
	private String deviceCode;
	private String deviceKey;

	private String sdkId;
	private String checkKey;
	public String getSdkId() {
		return sdkId;
	}

	/**
	 * Like every setter in this class, this keeps the reference it is given, with no trimming,
	 * null check or copy.
	 */
	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	public String getCheckKey() {
		return checkKey;
	}

	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}

	private String channelLabel;
	private String channelVersion;
	private String sdkLabel;
	private String sdkVersion;

	private String appVersion;
	private String gameName;
	private String packageName;

	private String loginAccount;
	private String coreUser;
	private String openId;

	/**
	 * Device identifiers are held as given; androidId and serialNumber have accessors but are left
	 * out of toString, so a printed event never shows them.
	 */
	private String mac;
	private String imei;
	private String imsi;
	private String androidId;
    private String serialNumber;

	private String model;
	private String ram;
	private String ramLeft;
	private String carrierName;
	/**
	 * osVersion is an int while osVersionRelease is a String; each has its own setter, so filling
	 * one leaves the other at 0 or null.
	 */
	private int osVersion;
    private String osVersionRelease;

    private String latitudeAndLongitude;
    /**
     * An int here, while ZendaNixTjExtInfo has its own String networkType; setting one does not
     * change the other.
     */
    private int networkType;
    /**
     * Screen size reads as 0 by 0 until both setters are called.
     */
    private int screenWidth;
    private int screenHeight;

	/**
	 * ZendaNixTjSdk.tjEvent drops the event and logs a debug message when this key is null or
	 * empty, so it must be set before that call.
	 */
	private String eventKey;
	/**
	 * Stays null until getExtInfo or setExtInfo is called; toString reads this field directly, so
	 * an event whose extra info was never touched prints extInfo=null.
	 */
	private ZendaNixTjExtInfo extInfo;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}


	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getDeviceKey() {
		return deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public String getChannelLabel() {
		return channelLabel;
	}

	public void setChannelLabel(String channelLabel) {
		this.channelLabel = channelLabel;
	}

	public String getChannelVersion() {
		return channelVersion;
	}

	public void setChannelVersion(String channelVersion) {
		this.channelVersion = channelVersion;
	}

	public String getSdkLabel() {
		return sdkLabel;
	}

	public void setSdkLabel(String sdkLabel) {
		this.sdkLabel = sdkLabel;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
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

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * ram and ramLeft are Strings, so no unit or numeric check applies when they are set.
	 */
	public String getRam() {
		return ram;
	}

	public void setRam(String ram) {
		this.ram = ram;
	}

	public String getRamLeft() {
		return ramLeft;
	}

	public void setRamLeft(String ramLeft) {
		this.ramLeft = ramLeft;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public int getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(int osVersion) {
		this.osVersion = osVersion;
	}

    public String getOsVersionRelease() {
        return osVersionRelease;
    }

    public void setOsVersionRelease(String osVersionRelease) {
        this.osVersionRelease = osVersionRelease;
    }

    /**
     * Latitude and longitude share one String; nothing here splits it or checks its format.
     */
    public String getLatitudeAndLongitude() {
        return latitudeAndLongitude;
    }

    public void setLatitudeAndLongitude(String latitudeAndLongitude) {
        this.latitudeAndLongitude = latitudeAndLongitude;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    
    public String getEventKey() {
        return eventKey;
    }

    
    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public ZendaNixTjExtInfo getExtInfo() {
        // Never returns null: the first call creates an empty ZendaNixTjExtInfo and stores it, so
        // later calls and edits act on that same instance.
        if(extInfo==null){
            extInfo = new ZendaNixTjExtInfo();
        }
        return extInfo;
    }

    /**
     * Stores the reference as given, so later edits through the caller's object show up here;
     * passing null makes the next getExtInfo call create a fresh empty instance.
     */
    public void setExtInfo(ZendaNixTjExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // Builds one line in which String values are wrapped in single quotes, numbers are not,
        // and a null String prints as 'null'; the extra info is embedded through its own toString.
        // Example: gameId 7 and deviceCode null give gameId=7 and deviceCode='null'.
        return "ZendaNixTjEventInfo{" +
                "gameId=" + gameId +
                ", packageId=" + packageId +
                ", platform=" + platform +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceKey='" + deviceKey + '\'' +
                ", sdkId='" + sdkId + '\'' +
                ", checkKey='" + checkKey + '\'' +
                ", channelLabel='" + channelLabel + '\'' +
                ", channelVersion='" + channelVersion + '\'' +
                ", sdkLabel='" + sdkLabel + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", gameName='" + gameName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", coreUser='" + coreUser + '\'' +
                ", openId='" + openId + '\'' +
                ", mac='" + mac + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", model='" + model + '\'' +
                ", ram='" + ram + '\'' +
                ", ramLeft='" + ramLeft + '\'' +
                ", carrierName='" + carrierName + '\'' +
                ", osVersion=" + osVersion +
                ", osVersionRelease='" + osVersionRelease + '\'' +
                ", latitudeAndLongitude='" + latitudeAndLongitude + '\'' +
                ", networkType=" + networkType +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", eventKey='" + eventKey + '\'' +
                ", extInfo=" + extInfo +
                '}';
    }
}
