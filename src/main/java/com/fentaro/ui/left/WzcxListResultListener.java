/*
 * Completes a violation query started by WzcxRefreshListener. It closes the dialog and the refresh
 * animation, then saves any parsed violations and broadcasts so RefreshReceiver reloads the list.
 */
package com.fentaro.ui.left;

import android.content.Intent;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.ui.App;

import java.util.List;

final class WzcxListResultListener implements ResultCallback {

    final WZCXListAct activity;

    WzcxListResultListener(WZCXListAct activity) {
        this.activity = activity;
    }

    public final void onResult(ApiResult result, ParamMap param) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.refreshListView.onRefreshComplete();
        // A success with no parsed records saves and broadcasts nothing, so the list stays as it
        // was.
        if (result.code == 1) {
        	String json = (String) result.data;
			List list = WZCXListAct.parseWzList(json);
			App.log("list " + list.toString());
			if (list.size() > 0) {
				App.dataManager.saveViolations(list);
				activity.sendBroadcast(new Intent("com.wzinfo.message"));
			}
        } else {
            App.showToast(result.message);
        }
    }
}
