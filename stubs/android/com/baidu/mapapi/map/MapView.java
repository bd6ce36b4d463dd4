// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView. No tiles: it draws a plain
// background with the word "地图" and its route overlays as lines, placed around the centre the
// controller was animated to at the controller's zoom. Tests read getZoomLevel and getMapCenter.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController(this);
	private final List<RouteOverlay> overlays = new ArrayList<RouteOverlay>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean builtInZoomControls = true;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean show) {
		builtInZoomControls = show;
		invalidate();
	}

	public MapController getController() {
		return controller;
	}

	public List<RouteOverlay> getOverlays() {
		return overlays;
	}

	public float getZoomLevel() {
		return controller.zoom;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
		overlays.clear();
	}

	/** The stand-in renders nothing in the background, so there is nothing to hold. */
	public void onPause() {
	}

	public void onResume() {
		invalidate();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat("mapview_zoom", controller.zoom);
		if (controller.center != null) {
			outState.putInt("mapview_lat", controller.center.getLatitudeE6());
			outState.putInt("mapview_lng", controller.center.getLongitudeE6());
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		controller.zoom = savedInstanceState.getFloat("mapview_zoom", controller.zoom);
		if (savedInstanceState.containsKey("mapview_lat")) {
			controller.center = new GeoPoint(savedInstanceState.getInt("mapview_lat"),
					savedInstanceState.getInt("mapview_lng"));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(40);
		canvas.drawText("地图", getWidth() / 2F, getHeight() / 2F, paint);
		if (builtInZoomControls) {
			canvas.drawText("+ −", getWidth() - 60, getHeight() - 30, paint);
		}
		GeoPoint center = controller.center;
		if (center == null) {
			return;
		}
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(6);
		for (RouteOverlay overlay : overlays) {
			if (overlay.route != null) {
				GeoPoint a = overlay.route.getStart();
				GeoPoint b = overlay.route.getEnd();
				canvas.drawLine(x(a, center), y(a, center), x(b, center), y(b, center), paint);
			}
		}
	}

	/** Pixels per microdegree: level 18 shows about 1 m a pixel, each level less halves it. */
	private double scale() {
		return 0.111 * Math.pow(2, controller.zoom - 18);
	}

	private float x(GeoPoint p, GeoPoint center) {
		double shrink = Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
		return (float) (getWidth() / 2D + (p.getLongitudeE6() - center.getLongitudeE6()) * scale() * shrink);
	}

	private float y(GeoPoint p, GeoPoint center) {
		return (float) (getHeight() / 2D - (p.getLatitudeE6() - center.getLatitudeE6()) * scale());
	}
}
