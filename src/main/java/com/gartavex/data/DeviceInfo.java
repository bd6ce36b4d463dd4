/*
 * Exposes the device's model, SDK, release and device name from Build as static fields, logged
 * once when the class loads.
 */
package com.gartavex.data;

import android.os.Build;
import android.util.Log;

public final class DeviceInfo {
	/** 用户使用的 Android 系统型号 */
    public static String model = Build.MODEL;

	/** SDK 版本号 */
	public static String sdkVersion = Build.VERSION.SDK;

	/** 用户使用的 Android 系统版本号 */
	public static String release = Build.VERSION.RELEASE;

	/** 正在运行该程序的设备的名字 */
	public static String device = Build.DEVICE;

    static {
    	Log.i("Sys", model + " " + sdkVersion + " " + release + " " + device);
    }
	
	/**
	 * 设备信息
	 */
	public final String toString() {
		String str = "";
		
		// Labels run straight into values with no separator, as in MODEL followed directly by the
		// model value.
		str += "MODEL" + model; 
		str += "SDK" + sdkVersion;
		str += "RELEASE" + release;
		str += "DEVICE" + device;
		
		return str;
	}
}
