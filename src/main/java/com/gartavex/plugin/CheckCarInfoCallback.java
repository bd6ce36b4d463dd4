/*
 * Clears the service's carCheckAllowed flag when a car-check request returns, whatever the result,
 * so CommandReceiver sends no further checks while it stays false.
 */
package com.gartavex.plugin;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

final class CheckCarInfoCallback implements ResultCallback {
	
	final CommandService service;
	
	CheckCarInfoCallback(CommandService service){
		this.service = service;
	}
	
	@Override
	public final void onResult(ApiResult result, ParamMap params) {
		service.carCheckAllowed = false;
	}


}
