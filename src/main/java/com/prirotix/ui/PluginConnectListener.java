/*
 * Connection callback for the plugin service: on connect it starts loading the plugin list through
 * the new connection, and on disconnect it flags the activity to reconnect.
 */
package com.prirotix.ui;

import com.talvetix.client.ConnectionCallback;
import com.talvetix.connection.IAIDLConnection;

final class PluginConnectListener extends ConnectionCallback {
	final PluginsAct activity;  
	
	PluginConnectListener(PluginsAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onDisconnected() {
		activity.needsConnect = true; 
	}

	@Override
	public final void onConnected(IAIDLConnection connection) {		
		new LoadPluginsTask(this, connection).execute();
	}
}
