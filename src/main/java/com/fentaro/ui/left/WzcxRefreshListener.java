/*
 * Starts a violation query when the list is pulled. It resolves the saved province and city to a
 * city code and stores it, shows a blocking progress dialog, then sends the plate and vehicle
 * details through RequestTask, whose reply reaches the activity's callback.
 */
package com.fentaro.ui.left;

import android.app.ProgressDialog;

import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.api.RequestTask;
import com.gartavex.ui.App;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

final class WzcxRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final WZCXListAct activity;

    WzcxRefreshListener(WZCXListAct activity) {
        this.activity = activity;
    }

    public final void onRefresh() {
    	String province = App.preferences.getString("wz_province", "广东");
    	String city = App.preferences.getString("wz_city", "深圳");
    	HashMap map = App.dataManager.getCityInfo(province, city);	
    	// An empty city lookup stops before any dialog is shown, so the refresh animation has to
    	// be ended here.
    	if (map.size() <= 0) {
			App.showToast("数据出错，请先修改设置~");
			activity.refreshListView.onRefreshComplete();
			return;
		} 
		String citycode = (String) map.get("citycode");
		App.preferences.edit().putString("wz_citycode", citycode).commit();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("正在查询...");
		// Not cancelable, so the dialog stays until WzcxListResultListener dismisses it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		ParamMap paramMap = new ParamMap();
		paramMap.setType(RequestType.Get_JTWZ);
		paramMap.putParam("mobile", App.dataManager.getMobile());
		paramMap.putParam("city", App.preferences.getString("wz_citycode", "GD_SZ"));
		paramMap
				.putParam("hphm", App.preferences.getString("carno", ""));
		paramMap.putParam("hpzl", "02");
		paramMap.putParam("engineno",
				App.preferences.getString("engineno", ""));
		paramMap.putParam("classno",
				App.preferences.getString("classno", ""));
		paramMap.putParam("registno",
				App.preferences.getString("registno", ""));
		new RequestTask(activity, activity.callback).execute(paramMap);
    }
}
