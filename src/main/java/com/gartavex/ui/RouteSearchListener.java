/*
 * Receives Baidu map search results for the company screen; only driving-route results are acted
 * on, and every other callback is empty. A successful search draws the first route of the first
 * plan as an overlay, replacing any overlays the map had, then redraws the map and animates to the
 * activity's center point. An error or a null result shows a not-found toast.
 */
package com.gartavex.ui;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlan;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

final class RouteSearchListener implements MKSearchListener {
	final CompanyAct activity;
	RouteSearchListener(CompanyAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGetAddrResult(MKAddrInfo result, int error) {}
	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int error) {}
	
	//获取驾车路线查询结果
	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// Any nonzero error, or a null result, takes the toast branch.
		if(error == 0 && result != null) {
			RouteOverlay routeOverlay = new RouteOverlay(activity , this.activity.mapView);
			//此处仅展示一个方案作为示例
			MKPlan mkPlan = result.getPlan(0);
			MKRoute mkRoute = mkPlan.getRoute(0);
			routeOverlay.setData(mkRoute);
			//清除上一条路线，并添加路线图层到地图中
			this.activity.mapView.getOverlays().clear();
			this.activity.mapView.getOverlays().add(routeOverlay);
			this.activity.mapView.refresh();
			
			this.activity.mapView.getController().animateTo(this.activity.center);
		}else {
			App.showToast("抱歉，未找到结果");
		}
	}
	@Override
	public final void onGetPoiDetailSearchResult(int type, int error) {}
	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int error) {}
	@Override
	public final void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {}
	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int error) {}
	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result,
			int error) {}
	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult result,
			int error) {}
}
