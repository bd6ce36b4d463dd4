/*
 * Handles replies for the settings screen's province and city lookups, storing the returned list
 * for the matching request type and refreshing the activity's view. Any failure toasts the message
 * and closes the screen.
 */
package com.fentaro.ui.left;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.ui.App;

import java.util.List;

final class WzcxResultListener implements ResultCallback {

    final WZCXAct activity;

    WzcxResultListener(WZCXAct activity) {
        this.activity = activity;
    }

    public final void onResult(ApiResult result, ParamMap param) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Runs before the result code is checked, for success and failure alike.
        activity.onRequestFinished();
        if (result.code == 1) {
            if (result.getType() == RequestType.Get_Province)
            {
                App.dataManager.saveProvinces((List) result.data);
            } else
            if (result.getType() == RequestType.Get_City)
            {
            	List list = (List) result.data;
            	App.dataManager.saveCities(list);
            }
            // Runs for every successful type, including ones neither branch stores.
            activity.updateView();
        } else {
            App.showToast(result.message);
            activity.finish();
        }
    }
}
