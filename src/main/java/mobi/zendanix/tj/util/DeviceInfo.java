/*
 * Holds one device's hardware, system, network and channel attributes as plain mutable fields with
 * getters and setters. DeviceInfoCollector creates an instance and fills most fields through the
 * setters. Fields it never sets keep Java defaults, zero or null. buildSessionId combines a few of
 * these fields with the current time into one string.
 */
package mobi.zendanix.tj.util;

/**
 * @description 设备基础信息封装类
 */
public class DeviceInfo {
	private int gameId;
	private int packageId;
	/**
	 * DeviceInfoCollector always sets this to 1.
	 */
	private int platform;
	/**
	 * Stays null when DeviceInfoCollector.getMac returns an empty string.
	 */
	private String mac;
	private String imei;
	private String imsi;
	private String androidId;
	private String serialNumber;
	private String model;
	/**
	 * Numeric API level from Build.VERSION.SDK_INT, while osVersionRelease holds the release
	 * string.
	 */
	private int osVersion;
	private String osVersionRelease;
	/**
	 * Human-readable sizes with units from Formatter.formatFileSize, or "0" when reading failed;
	 * the same holds for ramLeft.
	 */
	private String ram;
	private String ramLeft;
	/**
	 * An operator code from DeviceInfoCollector.getOperatorType, "1" to "4", not a display name.
	 */
	private String carrierName;
	/**
	 * Coded by the collector: 0 means an active network that is not connected, 1 a connected Wi-Fi
	 * network, 2 or 3 the listed mobile types, 4 a set proxy host, and 5 other mobile types.
	 */
	private int networkType;
	/**
	 * Width and height of the default display as returned by Display.getWidth and getHeight.
	 */
	private int screenWidth;
	private int screenHeight;
	private String channelId;
	private String channelParam1;
	private String channelParam2;
	private String channelParam3;
	private String channelParam4;
	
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
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getChannelParam1() {
		return channelParam1;
	}
	public void setChannelParam1(String channelParam1) {
		this.channelParam1 = channelParam1;
	}
	public String getChannelParam2() {
		return channelParam2;
	}
	public void setChannelParam2(String channelParam2) {
		this.channelParam2 = channelParam2;
	}
	public String getChannelParam3() {
		return channelParam3;
	}
	public void setChannelParam3(String channelParam3) {
		this.channelParam3 = channelParam3;
	}
	public String getChannelParam4() {
		return channelParam4;
	}
	public void setChannelParam4(String channelParam4) {
		this.channelParam4 = channelParam4;
	}

	/**
	 * Id of this start of the SDK: device, game, package and channel name, and the start time.
	 */
	public String buildSessionId(String channelName) {
		// The channel name comes from the argument, not from channelId. Example: androidId "a1",
		// gameId 7, packageId 3 and channelName "ch" give "a1_7_3_ch_" followed by the epoch
		// milliseconds; a null androidId appears as "null".
		return androidId + "_" + gameId + "_" + packageId + "_" + channelName + "_" + System.currentTimeMillis();
	}
}
