/*
 * Holds device identifiers, hardware details and network and screen values, filled in through its
 * setters. There are no getters, so nothing can read the values back through this class.
 */
package mobi.zendanix.sdk.device;

/**
 * What DeviceInfoCollector reads from the device; nothing in the SDK reads it back.
 */
public class DeviceInfo {

    /**
     * Strings stay null and ints stay zero until set, because nothing initialises them.
     */
    private String mac;
    private String wifiSsid;
    private String wifiBssid;
    private int platform;
    private String androidId;
    private String imei;
    private String imsi;
    private int networkType;
    private String brand;
    private String model;
    private int osVersion;
    private int screenWidth;
    private int screenHeight;
    private String deviceId;
    private String fingerPrint;

    /**
     * Each setter stores its value as given, with no checks, so null strings and zero ints are
     * kept.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }
}
