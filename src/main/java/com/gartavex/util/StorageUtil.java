package com.gartavex.util;

import android.os.Environment;

public final class StorageUtil {

	/**
	 * The app's folder on external storage, where downloads and reports go.
	 */
	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/gartavex";
	}
}
