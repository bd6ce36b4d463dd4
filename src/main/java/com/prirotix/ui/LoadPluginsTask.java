/*
 * Fetches the plugin list over an AIDL connection on a background thread and hands it to
 * PluginsAct on the main thread. A protocol error is logged and the list is still returned. On
 * delivery the task sets the activity's needsConnect flag, replaces its plugin list and refreshes
 * the display.
 */
package com.prirotix.ui;

import android.os.AsyncTask;

import com.talvetix.client.PluginLoader;
import com.talvetix.connection.IAIDLConnection;
import com.talvetix.protocol.ConnectionSender;
import com.talvetix.protocol.ProtocolException;

import java.util.ArrayList;
import java.util.List;

final class LoadPluginsTask extends AsyncTask<Void, Void, List> {
	final PluginConnectListener listener;
	private final IAIDLConnection connection;
	
	LoadPluginsTask(PluginConnectListener listener, IAIDLConnection connection) {
		this.listener = listener;
		this.connection = connection;
	}
	
	private final List queryPlugins() {
		List list = new ArrayList();

		try {
			ConnectionSender connSender = new ConnectionSender(connection);
			PluginLoader loader = new PluginLoader(connSender);

			loader.loadPlugins(list);
		} catch (ProtocolException e) {
			e.printStackTrace();

			System.out.println("GET_Plugins BException-->" + e.getMessage());
		}
		
		return list;
	}

	@Override
	protected final List doInBackground(Void... params) {
		return this.queryPlugins();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(List result) {
		super.onPostExecute(result);
		
		listener.activity.needsConnect = true;		
		// Clearing and refilling keeps the same list object that onResume later passes to
		// refreshPlugins.
		listener.activity.plugins.clear();
		listener.activity.plugins.addAll(result);
		
		listener.activity.refreshPlugins(result);		
	}
}
