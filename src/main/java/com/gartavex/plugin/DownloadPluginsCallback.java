/*
 * Handles the plugin-list response by clearing pluginsDownloading and, on result code 1, turning
 * each returned map into a PluginInfo whose fields are copied from fixed keys. A non-empty list is
 * sent in a broadcast under the result action.
 */
package com.gartavex.plugin;

import android.content.Intent;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.prirotix.plugin.PluginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DownloadPluginsCallback implements ResultCallback {
	
	final CommandService service;
	
	DownloadPluginsCallback(CommandService service){
		this.service = service;
	}
	
	@Override
	public final void onResult(ApiResult result, ParamMap params) {
		// The flag is cleared first, so a failed or empty response still lets a later broadcast
		// request the list again.
		service.pluginsDownloading = false;
		
		ArrayList<PluginInfo> plugins = new ArrayList<PluginInfo>();
		if(result.code == 1){
			@SuppressWarnings("unchecked")
			List<Map<String,Object>> list = (List<Map<String,Object>>) result.data;
			for(Map<String,Object> item : list){
				PluginInfo newPlugin = new PluginInfo();
				newPlugin.setPluginName((String) item.get("manufacturer"));
				newPlugin.setApkPath((String)item.get("model"));
				newPlugin.setVersionName((String)item.get("device"));
				newPlugin.setPackageName((String)item.get("pkgName"));
				newPlugin.setLabel((String)item.get("appName"));
				newPlugin.setDescription((String)item.get("iconUrl"));
				newPlugin.setDownloadUrl((String)item.get("apkUrl"));
				// This cast throws ClassCastException if verCode holds a value that is not an
				// Integer.
				newPlugin.setVersionCode((Integer)item.get("verCode"));
				plugins.add(newPlugin);
				
			}
			
			if(plugins.size() > 0){
				Intent intent = new Intent();
				intent.setAction("com.gartavex.plugin.action.DOWNLOAD_PLUGINS_RESULT");
				intent.putExtra("plugins", plugins);
				
				service.sendBroadcast(intent);
			}
		}
	}
}
