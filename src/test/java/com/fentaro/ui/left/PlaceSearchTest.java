/*
 * Robolectric tests for the nearby-place list, keyword search and the place detail map. Places are
 * registered with MKSearch.addPlace at microdegree offsets from the test's fix. Each test then
 * opens WYXCAct from the launcher's left menu, or WYXCDetailAct directly, and reads poiAdapter
 * rows or map state. The detail tests check distance text, the map centre between fix and place,
 * and the zoom chosen from route length.
 */
package com.fentaro.ui.left;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.data.RecordInfo;
import com.gartavex.ui.DealMainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Nearby places from the launcher's left menu, and the driving route to one of them. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest extends AppTest {
    /** The test's location fix (AppTest) in microdegrees. */
    private static final int LAT = 22543100, LNG = 114057900;

    /**
     * Offsets are microdegrees north and east of the fix: 9000 north is 0.009 degrees, about 1002
     * m.
     */
    private static void place(String name, String address, int dLatE6, int dLngE6) {
        MKPoiInfo place = new MKPoiInfo();
        place.name = name;
        place.address = address;
        place.city = "深圳";
        place.pt = new GeoPoint(LAT + dLatE6, LNG + dLngE6);
        MKSearch.addPlace(place);
    }

    /** Taps a left-menu button of the launcher as a finger does, and opens the screen it starts. */
    private static WYXCAct openFromMenu(DealMainAct main, int buttonId) {
        View button = main.findViewById(buttonId);
        // A down then up touch at the origin, rather than performClick; next then builds the
        // activity the button started.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        WYXCAct act = next(main, WYXCAct.class);
        // The search finishes after opening, so the helper returns only once the progress dialog
        // is gone and the adapter holds results.
        waitFor(() -> !act.progressDialog.isShowing());
        return act;
    }

    private static String row(WYXCAct act, int i) {
        // Renders row i into a fresh view, not a recycled one, and joins name and distance with a
        // space, as in "福田洗车中心 1km".
        View view = act.poiAdapter.getView(i, null, act.listView);
        return text(view, R.id.lbl_name) + " " + text(view, R.id.lbl_distance);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void search(WYXCAct act, String keyword) {
        ((EditText) act.findViewById(R.id.keyword_edit)).setText(keyword);
        act.findViewById(R.id.btn_search_store).performClick();
        waitFor(() -> !act.progressDialog.isShowing());
    }

    @Test
    public void menuItemsSearchNearbyPlaces() {
        place("福田洗车中心", "深圳市福田区福华路1号", 9000, 0);
        // Listed among the wash results although only its address, not its name, mentions washing.
        place("南山汽车美容", "深圳市福田区洗车街2号", 0, 30000);
        // About 8015 m north; the wash list is expected to hold only two places, and this one is
        // not among them.
        place("宝安洗车场", "深圳市宝安区3号", 72000, 0);
        // About 2004 m south; it is absent from the wash list and is the only match for 加油.
        place("中石化加油站", "深圳市福田区滨河大道4号", -18000, 0);
        loggedIn("13912345678", "pw");
        DealMainAct main = launcher();

        WYXCAct wash = openFromMenu(main, R.id.menu_button_wz);
        assertEquals("我要洗车", wash.getTitle().toString());
        assertEquals(View.VISIBLE, wash.listView.getVisibility());
        assertEquals(2, wash.poiAdapter.getCount());
        // 9000 north gives 1001.9 m and reads "1km". 30000 east at this latitude, cos 22.54
        // degrees ≈ 0.924, gives about 3084 m and reads "3.08km".
        assertEquals("福田洗车中心 1km", row(wash, 0));
        assertEquals("南山汽车美容 3.08km", row(wash, 1));

        search(wash, "加油");
        assertEquals(1, wash.poiAdapter.getCount());
        assertEquals("中石化加油站 2km", row(wash, 0));
        search(wash, "修车");
        // Nothing matches 修车, so a toast appears and the search fails visibly.
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());

        WYXCAct fuel = openFromMenu(main, R.id.menu_button_yd);
        assertEquals("附近加油站", fuel.getTitle().toString());
        assertEquals(1, fuel.poiAdapter.getCount());
        assertEquals("中石化加油站 2km", row(fuel, 0));
    }

    @Test
    public void placeDetailShowsTheDrivingRoute() {
        place("福田洗车中心", "深圳市福田区福华路1号", 9000, 0);
        loggedIn("13912345678", "pw");
        WYXCAct list = openFromMenu(launcher(), R.id.menu_button_wz);
        // Clicks position 0 with its rendered view, which opens WYXCDetailAct for that place.
        list.listView.performItemClick(list.poiAdapter.getView(0, null, list.listView), 0, 0);
        WYXCDetailAct act = next(list, WYXCDetailAct.class);
        View page = act.getWindow().getDecorView();
        assertEquals("福田洗车中心", text(page, R.id.detail_store_name_text));
        assertEquals("深圳市福田区福华路1号", text(page, R.id.detail_store_address_text));
        // The detail shows the same text as the list row for the 1002 m place.
        assertEquals("1km", text(page, R.id.detail_store_distance_text));
        assertEquals("洗车店地址", text(page, R.id.detail_store_address_label));

        MapView map = act.mapView;
        // The route overlay arrives after setup; the map state is read once it is the only
        // overlay.
        waitFor(() -> map.getOverlays().size() == 1);
        assertEquals(16F, map.getZoomLevel(), 0F);
        // The centre sits halfway between fix and place: 9000 / 2 = 4500 microdegrees north, same
        // longitude, within 1.
        assertEquals(LAT + 4500, map.getMapCenter().getLatitudeE6(), 1);
        assertEquals(LNG, map.getMapCenter().getLongitudeE6(), 1);
    }

    @Test
    public void detailWithoutAPlaceSaysSoAndCloses() {
        // An intent with no extras gives the screen no place, so it shows a toast and finishes.
        WYXCDetailAct act = Robolectric.buildActivity(WYXCDetailAct.class, new Intent()).setup().get();
        assertEquals("数据出错", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void longerRoutesZoomOut() {
        float[] zooms = new float[2];
        int[] north = { 45000, 135000 };
        for (int i = 0; i < 2; i++) {
            // Passes a RecordInfo directly with flag true; count and index are set to the place's
            // microdegree latitude and longitude.
            RecordInfo place = new RecordInfo();
            place.name = "远处洗车";
            place.count = LAT + north[i];
            place.index = LNG;
            WYXCDetailAct act = Robolectric.buildActivity(WYXCDetailAct.class,
                    new Intent().putExtra("data", place).putExtra("flag", true)).setup().get();
            waitFor(() -> act.mapView.getOverlays().size() == 1);
            zooms[i] = act.mapView.getZoomLevel();
        }
        // 45000 north, about 5009 m, gives zoom 14; 135000 north, about 15028 m, gives 12.
        assertEquals(14F, zooms[0], 0F);
        assertEquals(12F, zooms[1], 0F);
    }
}
