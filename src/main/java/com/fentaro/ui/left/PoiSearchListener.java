/*
 * Receives map search callbacks for the nearby-search screen, and only the POI list result does
 * real work. Each returned POI becomes a RecordInfo whose fields hold its address, city, name,
 * phone, E6 coordinates and its distance in kilometres from the device position kept in App. The
 * activity's shared list is cleared and refilled, handed to its adapter, and the list view is made
 * visible. The progress dialog the activity opened before searching is dismissed first on every
 * POI result, hit or miss.
 */
package com.fentaro.ui.left;

import android.util.Log;
import android.view.View;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.gartavex.data.RecordInfo;
import com.gartavex.ui.App;

import java.math.BigDecimal;
import java.util.Iterator;

final class PoiSearchListener implements MKSearchListener {
 final WYXCAct activity;
 /**
  * Constants for calcDistance: angles are in radians and the Earth radius is in metres.
  */
 double pi = 3.1415926535900001D;
 double twoPi = 6.2831853071800002D;
 double degToRad = 0.017453292519899999D;
 double earthRadius = 6370693.5D;  
 /**
  * Scratch values overwritten for each POI inside onGetPoiResult; they hold nothing between
  * callbacks.
  */
 private double poiLat;
 private double poiLng;
 private double originLat;
 private double originLng;
 /**
  * Takes degrees, longitude before latitude for each point despite the parameter names, and
  * returns kilometres. Example: equal longitudes and 0.01° of latitude give 0.01 × 0.0174533 ×
  * 6370693.5 ≈ 1112 m, returned as about 1.11.
  */
 private double calcDistance(double lat1, double lng1, double lat2, double lng2)
 {
     double dlatRad = degToRad * lat1;
     double dlngRad = degToRad * lng1;
     double slatRad = degToRad * lat2;
     double slngRad = degToRad * lng2;
     // The gap between the first arguments (longitudes) is brought within pi so points on either
     // side of the 180° meridian are measured the short way: 179° and -179° give 358°, which
     // becomes 2°.
     double df = dlatRad - slatRad;
     if(df > pi)
         df = twoPi - df;
     else if(df < -pi)
         df += twoPi;
     // Equirectangular approximation suited to short distances: the longitude gap is scaled by the
     // cosine of the first point's latitude (held in dlngRad) and combined with the latitude gap
     // by Pythagoras.
     double dis1 = df * (earthRadius * Math.cos(dlngRad));
     double dis2 = (dlngRad - slngRad) * earthRadius;
     double distance = Math.sqrt(dis1 * dis1 + dis2 * dis2) / 1000D;
     return distance;
 }   

 PoiSearchListener(WYXCAct activity)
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
 }

 /**
  * Any non-zero error code counts as no detail found.
  */
 public final void onGetPoiDetailSearchResult(int type, int error)
 {
     if(error != 0)
         App.showToast("\u62B1\u6B49\uFF0C\u672A\u627E\u5230\u7ED3\u679C");
     else
         App.showToast("\u6210\u529F\uFF0C\u67E5\u770B\u8BE6\u60C5\u9875\u9762"); 
 }

 public final void onGetPoiResult(MKPoiResult result, int type, int error)
 {
     activity.progressDialog.dismiss();
     // An error code, a null result or no POIs on the current page all count as nothing found, and
     // the previous list is then left unchanged.
     if(error != 0 || result == null || result.getCurrentNumPois() <= 0)
     {
         App.showToast("\u62B1\u6B49\uFF0C\u672A\u627E\u5230\u7ED3\u679C");
     } else
     {
     	activity.poiResults.clear();
     	MKPoiInfo poiInfo;
        RecordInfo recordInfo;
     	
     	Iterator iterator = result.getAllPoi().iterator();
     	while (iterator.hasNext()) {
     		poiInfo = (MKPoiInfo) iterator.next();
     		recordInfo = new RecordInfo();
    		recordInfo.address = poiInfo.address;// 地址
    		recordInfo.title = poiInfo.city;// 城市
    		recordInfo.name = poiInfo.name;// 名称
    		recordInfo.path = poiInfo.phoneNum;// 电话
    		recordInfo.count = poiInfo.pt.getLatitudeE6();// 纬度
    		recordInfo.index = poiInfo.pt.getLongitudeE6();// 经度	
    		// The device position is rounded half-up to six decimals to match the E6 precision of
    		// the POI point, so 22.5431234567 becomes 22.543123.
    		BigDecimal dpLat0 = new BigDecimal(App.latitude);
    		BigDecimal dpLng0 = new BigDecimal(App.longitude);
    		// E6 integers divided by 1E6 give degrees, so 22543123 becomes 22.543123.
    		poiLat = poiInfo.pt.getLatitudeE6()/1E6;
    		poiLng = poiInfo.pt.getLongitudeE6()/1E6;
    		originLat = dpLat0.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    		originLng = dpLng0.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    		// Longitude goes first for each point, which is the order calcDistance actually uses.
    		recordInfo.score = calcDistance(originLng, originLat, poiLng, poiLat);
    		Log.e("", "" + poiInfo.address);
    		Log.e("GasSearch", originLat + "  ---" + originLng + "  ---"+ poiLat + "  ---" + poiLng);
    		Log.e("GasSearch", "" + calcDistance(originLng, originLat, poiLng, poiLat));	
    		activity.poiResults.add(recordInfo);
    	}
        activity.poiAdapter.setList(activity.poiResults);
        activity.listView.setVisibility(View.VISIBLE);         
     }
 }

 public final void onGetShareUrlResult(MKShareUrlResult result, int type, int error)
 {
 }

 public final void onGetSuggestionResult(MKSuggestionResult result, int error)
 {
     if(result != null && result.getAllSuggestions() == null);
 }

 public final void onGetTransitRouteResult(MKTransitRouteResult result, int error)
 {
 }

 public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error)
 {
 }
}
