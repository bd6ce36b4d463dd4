/*
 * Handles server replies for the city picker. It closes any progress dialog, then on success
 * stores provinces or cities through App.dataManager and refreshes the CityChangeAct lists. On
 * failure it shows the server message as a toast.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;

import java.util.List;
import java.util.Map;

final class CityChangeResultListener implements ResultCallback {
	final CityChangeAct activity;

	CityChangeResultListener(final CityChangeAct activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		// The progress dialog may be null, so it is checked before being dismissed.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// A code of 1 marks success, and any other code goes to the toast branch.
		if (result.code == 1) {
			if (result.getType() == RequestType.Get_Province) {
				final List<Map<String, String>> provinces = (List<Map<String, String>>) result.data;
				App.dataManager.saveProvinces(provinces);
				activity.loadProvinces();
				activity.adapter.notifyDataSetChanged();
			} else if (result.getType() == RequestType.Get_City) {
				final List<Map<String, String>> cities = (List<Map<String, String>>) result.data;
				App.dataManager.saveCities(cities);

				List<Map<String, String>> dataSource = cities;
				// With filtering on, the list is read back from the data manager for the province
				// sent in the request instead of using the raw reply.
				if (activity.filterEnabled) {
					final String provinceParam = (String) request.getParam("province");
					dataSource = App.dataManager.getCities(provinceParam, activity.filterEnabled);
				}
				// The cities fill the group whose index was stored in activity.groupIndex.
				CityChangeAct.updateCityGroup(activity, activity.groupIndex, dataSource);
			}
		} else {
			App.showToast(result.message);
		}
	}
}
