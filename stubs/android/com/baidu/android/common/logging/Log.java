// Stand-in for the Baidu push SDK's com.baidu.android.common.logging.Log: forwards to Android's log.
package com.baidu.android.common.logging;

public final class Log {
	private Log() {
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
