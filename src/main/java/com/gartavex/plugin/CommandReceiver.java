/*
 * Turns two broadcast actions into requests run through RequestTask, with the service as context.
 * A car-check broadcast posts the car stream and error code only while the service's
 * carCheckAllowed flag is set, and CheckCarInfoCallback clears that flag. A plugin-download
 * broadcast requests the plugin list unless one is already pending, with pluginsDownloading as the
 * guard.
 */
package com.gartavex.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartavex.api.RequestTask;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.ui.App;

final class CommandReceiver extends BroadcastReceiver {

	final CommandService service;
	
	CommandReceiver(CommandService service){
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		if("com.gartavex.plugin.action.POST_CHECKCARINFO".equals(action)){
			
			String carstream = intent.getStringExtra("carstream");
			String carerrorcode = intent.getStringExtra("carerrorcode");
			
			if(service.carCheckAllowed){
				ParamMap params = new ParamMap();
				params.setType(RequestType.Post_CheckCarInf);
				params.putParam("mobile", App.dataManager.getMobile());
				params.putParam("1", 1);
				params.putParam("1", 1);
				params.putParam("\u6b63\u5e38", carerrorcode);
				params.putParam("", carstream);
				
				new RequestTask(service,new CheckCarInfoCallback(service)).execute(params);
			}
		}else if("com.gartavex.plugin.action.DOWNLOAD_PLUGINS".equals(action)){
			
			// The flag is set before the request starts and is cleared only in
			// DownloadPluginsCallback, so repeated broadcasts in between are ignored.
			if(!service.pluginsDownloading){
				service.pluginsDownloading = true;
				
				ParamMap params = new ParamMap();
				params.setType(RequestType.Get_Plugins);
				
				new RequestTask(service,new DownloadPluginsCallback(service)).execute(params);
			}
		}
	}

}
