/*
 * Handles map search callbacks for the detail screen, and only the driving-route result is used.
 * On success the first route of the first plan replaces every overlay on the activity's map. The
 * zoom is then chosen from the route length, and the map animates to the midpoint between start
 * and end. A failure shows a toast and leaves the map as it was.
 */
package com.fentaro.ui.left;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartavex.ui.App;

final class RouteSearchListener implements MKSearchListener {

    final WYXCDetailAct activity;

    RouteSearchListener(WYXCDetailAct activity)
    {
       this.activity = activity;
    }

    public final void onGetAddrResult(MKAddrInfo result, int error)
    {
    }

    public final void onGetBusDetailResult(MKBusLineResult result, int error)
    {
    }

    public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error)
    {
        if(error != 0 || result == null)
        {
            App.showToast("\u62B1\u6B49\uFF0C\u672A\u627E\u5230\u7ED3\u679C");
        } else
        {
        	RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
        	routeOverlay.setData(result.getPlan(0).getRoute(0));
        	// Clearing before adding keeps repeated searches from stacking old routes.
        	activity.mapView.getOverlays().clear();
        	activity.mapView.getOverlays().add(routeOverlay);
        	activity.mapView.refresh();
        	// Integer division turns metres into whole kilometres, truncating: 10999 m gives 10
        	// and zoom 14, 11000 m gives 11 and zoom 12, and anything under 3000 m gives 2 or less
        	// and zoom 16.
        	int distance = result.getPlan(0).getRoute(0).getDistance() / 1000;
        	
        	if(distance > 10)
        		activity.mapView.getController().setZoom(12F);
        	else
        		if(distance > 2)
        			activity.mapView.getController().setZoom(14F);
        		else
        			activity.mapView.getController().setZoom(16F);
        	// The midpoint is the plain average of the E6 values, so latitudes 22500000 and
        	// 22600000 give 22550000; the sum of two valid E6 coordinates fits in an int.
        	int lat = (result.getStart().pt.getLatitudeE6() + result.getEnd().pt.getLatitudeE6()) / 2;
            int lng = (result.getStart().pt.getLongitudeE6() + result.getEnd().pt.getLongitudeE6()) / 2;            
            GeoPoint geopoint = new GeoPoint(lat, lng);
            activity.mapView.getController().animateTo(geopoint);
        }
    }

    public final void onGetPoiDetailSearchResult(int type, int error)
    {
    }

    public final void onGetPoiResult(MKPoiResult result, int type, int error)
    {
    }

    public final void onGetShareUrlResult(MKShareUrlResult result, int type, int error)
    {
    }

    public final void onGetSuggestionResult(MKSuggestionResult result, int error)
    {
    }

    public final void onGetTransitRouteResult(MKTransitRouteResult result, int error)
    {
    }

    public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error)
    {
    }
}
