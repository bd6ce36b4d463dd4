// Stand-in for the Baidu map SDK's com.baidu.mapapi.BMapManager: the engine handle that MKSearch.init
// takes. The stand-in has no engine; it only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	final Context context;

	public BMapManager(Context context) {
		this.context = context.getApplicationContext();
	}
}
