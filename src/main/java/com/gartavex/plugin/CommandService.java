/*
 * Owns the command receiver and the two flags that the receiver and its callbacks share. The
 * receiver is registered for both actions in onCreate and unregistered in onDestroy, so broadcasts
 * are handled only while the service exists.
 */
package com.gartavex.plugin;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.gartavex.ui.App;

public class CommandService extends Service{
	
	private CommandReceiver receiver = new CommandReceiver(this);
	
	boolean carCheckAllowed = true;
	
	boolean pluginsDownloading = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is used only by starting it.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		App.log("CommandService onCreate.");
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gartavex.plugin.action.POST_CHECKCARINFO");
		filter.addAction("com.gartavex.plugin.action.DOWNLOAD_PLUGINS");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy(){
		App.log("CommandService onDestroy.");
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
