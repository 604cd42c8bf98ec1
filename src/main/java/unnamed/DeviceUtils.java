/*
 * Reads device and system details from Android build fields, the default locale and a proxy field,
 * and compares dotted version strings so the app version can be checked against a minimum.
 */
package unnamed;

import android.os.Build;

import com.yl.lib.privacy_proxy.ProxyProxyField;

import java.util.Locale;

public class DeviceUtils {

	/**
	 * True when the app version from CalendarHelper is equal to or newer than least_version, as
	 * judged by compareVersion.
	 */
	public static boolean checkSupportSubscription(String least_version) {
		String version = CalendarHelper.getAppVersion();
		if (compareVersion(version, least_version) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares part by part as integers, returning -1, 0 or 1; missing trailing parts count as
	 * zero, so "1.2" equals "1.2.0" and "1.10" beats "1.9".
	 */
	public static int compareVersion(String version1, String version2) {
		try {
			String[] thisParts = version1.split("\\.");
			String[] thatParts = version2.split("\\.");
			int length = Math.max(thisParts.length, thatParts.length);
			for (int i = 0; i < length; i++) {
				if (i < thisParts.length && i < thatParts.length) {
					if (Integer.parseInt(thisParts[i]) < Integer
							.parseInt(thatParts[i]))
						return -1;
					else if (Integer.parseInt(thisParts[i]) > Integer
							.parseInt(thatParts[i]))
						return 1;
				} else if (i < thisParts.length) {
					if (Integer.parseInt(thisParts[i]) != 0)
						return 1;
				} else if (i < thatParts.length) {
					if (Integer.parseInt(thatParts[i]) != 0)
						return -1;
				}
			}
		} catch (NumberFormatException e) {
			// A non-numeric part stops the comparison and falls through to 0, so such versions
			// compare as equal.
			e.printStackTrace();
		}
		return 0;
	}

	public static String getDeviceBrand(){
		return ProxyProxyField.proxyBrand;
	}

	/**
	 * Builds brand-model-Android release; if a step throws, the exception message is appended
	 * after whatever was built so far.
	 */
	public static String getDeviceInfo() {
		StringBuilder builder = new StringBuilder();
		try {
			builder.append(getDeviceBrand());
			builder.append("-");
			builder.append(getSystemModel());
			builder.append("-");
			builder.append("Android ").append(getSystemVersion());
		} catch (Exception e) {
			builder.append(e.getMessage());
		}
		return builder.toString();
	}

	/**
	 * 手机制造商
	 */
	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * 系统型号
	 */
	public static String getSystemModel() {
		return Build.MODEL;
	}

	/**
	 * 系统设备名
	 */
	public static String getSystemDevice() {
		return Build.DEVICE;
	}

	/**
	 * 系统版本号
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 系统语言
	 */
	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

  public static Locale[] getSystemLanguageList() {
    return Locale.getAvailableLocales();
  }
}
