/*
 * Builds a DeviceInfo for the current device from system services, the /proc/meminfo file, network
 * interfaces and Build constants. collectDeviceInfo is the entry point: it calls getTotalMemory,
 * getAvailableMemory, getOperatorType and getMac, then reads telephony, connectivity and display
 * data. Each helper catches its own failures and returns a fixed fallback. collectDeviceInfo wraps
 * all its steps in one catch, so a failure part way leaves the later fields at their defaults
 * instead of failing the call. The network type is written several times, and the last matching
 * write wins.
 */
package mobi.zendanix.tj.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * @description 设备基础信息采集类 
 */
public class DeviceInfoCollector {
	
	/* 包ID 的key字段 */
	public static final String PACKAGE_ID_KEY = "ZENDANIX_PACKAGE_ID";

	/**
	 * 采集设备基础信息
	 * @param context
	 * @return DeviceInfo
	 */
	public static DeviceInfo collectDeviceInfo(Context context) {
		// Returns null only for a null context; otherwise the object is returned even when a step
		// threw.
		DeviceInfo device = null;
		if(context != null) {
			device = new DeviceInfo();
			try {
				device.setPlatform(1);// platform为1
				//采集不需要权限的  RAM内存大小  RAM使用大小   运营商    Mac地址
				device.setRam(getTotalMemory(context));
				device.setRamLeft(getAvailableMemory(context));
				device.setCarrierName(getOperatorType(context));
				// An empty string from getMac leaves mac null; the fallback address string is
				// stored as is.
				String mac = getMac();
				if(!TextUtils.isEmpty(mac)){
					device.setMac(mac);
				}
				//获取系统信息管理对象
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				//TelephonyManager可用时采集电话相关信息
				if(tm != null) {
					//动态判断是否有READ_PHONE_STATE
					int status = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
					//判断是否有READ_PHONE_STATE权限
					if (status == PackageManager.PERMISSION_GRANTED){
						// IMEI and IMSI are read only when READ_PHONE_STATE is granted. Otherwise,
						// or when the system refuses the read anyway, they stay null.
						try {
							device.setImei(tm.getDeviceId());
							device.setImsi(tm.getSubscriberId());
						} catch (SecurityException e) {
						}
					}
					//唯一标识android_id默认存在，不需要申请读写权限
					String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					device.setAndroidId(androidId);
					device.setSerialNumber(Build.SERIAL);
					// First pass at the network type from the mobile radio: the listed older types
					// give 2, the listed 3G types give 3, and any other type gives 5.
					switch (tm.getNetworkType()) {
						case TelephonyManager.NETWORK_TYPE_UNKNOWN:
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_IDEN:
							device.setNetworkType(2);
							break;
						// 3G
						case TelephonyManager.NETWORK_TYPE_UMTS: // 联通3G
						case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 1-2 Mbps
						case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 5 Mbps
						case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
						case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700
																	// Kbps
						case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
							device.setNetworkType(3);
							break;
						// 其余网络类型
						default:
							device.setNetworkType(5);
					}

					// 判断wap/net
					String proxyHost = android.net.Proxy.getDefaultHost();
					// A non-null default proxy host overrides the radio value with 4.
					if (proxyHost != null) {
						device.setNetworkType(4);
					}
				}
				
				//无需任何权限的判断
				device.setModel(Build.MODEL);
				device.setOsVersion(Build.VERSION.SDK_INT);
				device.setOsVersionRelease(Build.VERSION.RELEASE);// ANDROID系统版本
				// Runs after the telephony block, so it overrides the earlier value: a connected
				// Wi-Fi network gives 1 and an active but unconnected network gives 0. A connected
				// non-Wi-Fi network, or no active network, keeps the earlier value, which is 0 if
				// TelephonyManager was null.
				ConnectivityManager connectivity = (ConnectivityManager)context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivity != null) {
					NetworkInfo info = connectivity.getActiveNetworkInfo();
					if (info != null) {
						if (info.isConnected()) {
							if (info.getType() == ConnectivityManager.TYPE_WIFI) {
								device.setNetworkType(1);
							}
						} else {
							device.setNetworkType(0);
						}
					}
				}
				
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				if (wm != null) {
					
					Display display = wm.getDefaultDisplay();
					device.setScreenWidth(display.getWidth());
					device.setScreenHeight(display.getHeight());
				}
			} catch (Exception e) {
			}
			
		}
		return device;
	}
	
	/**
	 * 获取手机MAC地址
	 * @return Mac
	 */
	public static String getMac() {  
        String fallbackMac = "02:00:00:00:00:00";
        try {  
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());  
            for (NetworkInterface networkInterface : interfaces) {  
                // Only the interface named wlan0 is read, and the name is compared without regard
                // to case.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0"))  
                    continue;  
                byte[] macBytes = networkInterface.getHardwareAddress();  
                if (macBytes == null) {  
                    // A wlan0 interface without a hardware address yields an empty string, not the
                    // fallback.
                    return "";
                }
                StringBuilder mac = new StringBuilder();  
                for (byte b : macBytes) { 
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is removed afterwards, so six bytes give a 17-character string.
                    mac.append(String.format("%02X:", b));  
                }  
                if (mac.length() > 0) {  
                    mac.deleteCharAt(mac.length() - 1);  
                }  
                return mac.toString();  
            }  
        } catch (Exception e) {  
        }
        return fallbackMac;  
    }  

	/**
	 * 获取当前内存大小
	 * @param context 上下文
	 * @return String 格式化后的内存大小
	 */
	public static String getTotalMemory(Context context) {
		String path = "/proc/meminfo";
		String totalKb = null;
		String totalMemStr = "0";
		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader br = new BufferedReader(fileReader, 8192);
			// Reads only the first line, splits it on runs of whitespace and takes the second
			// token as kilobytes. A line such as "MemTotal: 2048000 kB" gives 2048000, and then
			// 2048000 * 1024 bytes are formatted. Any read or parse failure leaves the result "0".
			totalKb = br.readLine().split("\\s+")[1];
			br.close();

			long totalBytes = Long.valueOf(totalKb) * 1024L;
			totalMemStr = formatMemory(totalBytes, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalMemStr;
	}

	/**
	 * 获取可用内存大小
	 * @param context 上下文
	 * @return String 格式化后的可用内存大小
	 */
	public static String getAvailableMemory(Context context) {
		String availMemStr = "0";
		try {
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(memoryInfo);

			// availMem is already in bytes, so no scaling is applied before formatting.
			availMemStr = formatMemory(memoryInfo.availMem, context);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return availMemStr;
	}

	/**
	 * 格式化Memory大小 带单位
	 * @param size 内存大小
	 * @param context	上下文
	 * @return String	格式化文本
	 */
	public static String formatMemory(long size, Context context) {
		return Formatter.formatFileSize(context, size);
	}
	/**
	 * 根据IMSI开头判断运营商类型
	 * @param context
	 * @return 类型字符串
	 */
	public static String getOperatorType(Context context) {
		// The default code "4" is kept when the IMSI cannot be read, is empty, or matches none of
		// the prefixes below.
		String operatorCode = "4";
		String imsi = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE this call can throw; the exception is caught and the code
			// stays "4".
			imsi = telephonyManager.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				operatorCode = "1";
			} else if (imsi.startsWith("46001")) {
				operatorCode = "2";
			} else if (imsi.startsWith("46003")) {
				operatorCode = "3";
			}
		}
		return operatorCode;
	}
}
