/*
 * Exercises the deal detail screen under Robolectric with data from the test server. It covers
 * opening it from a launcher row, its fields and per-second countdown, its store list with
 * distances, the nearest mark and calling, and the store map with its drawn route. It also covers
 * loading stores under a comma decimal locale, and ordering, which asks for login first and is
 * unavailable for ended or unknown deals. Helpers open the detail from the launcher, read texts by
 * id, turn the countdown text into seconds and confirm the call dialog.
 */
package com.gartavex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.Merchant;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A deal's detail opened from the launcher, its stores, a store's map and placing an order. */
@RunWith(RobolectricTestRunner.class)
public class DealDetailTest extends AppTest {

    /** Taps the launcher's row of the deal with this code and opens its detail once loaded. */
    private static DealDetailAct detail(String code) {
        DealMainAct main = launcher();
        ListView list = main.listView.getRefreshableView();
        // Clicks every row with the code, and next returns the detail activity the click started.
        for (int i = 0; i < main.adapter.getCount(); i++) {
            if (code.equals(((Merchant) main.adapter.getItem(i)).code)) {
                list.performItemClick(main.adapter.getView(i, null, list), i, i);
            }
        }
        DealDetailAct act = next(main, DealDetailAct.class);
        // The detail is ready once its loading view is gone.
        waitFor(() -> act.loadingView.getVisibility() == View.GONE);
        return act;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static long seconds(String remaining) {
        // The first four digit runs are days, hours, minutes and seconds: 29天23小时59分58秒 gives
        // ((29*24+23)*60+59)*60+58 = 2591998.
        String[] n = remaining.split("\\D+");
        return ((Long.parseLong(n[0]) * 24 + Long.parseLong(n[1])) * 60 + Long.parseLong(n[2])) * 60 + Long.parseLong(n[3]);
    }

    @Test
    public void detailShowsTheDealAndCountsDown() {
        loggedIn("13912345678", "pw");
        // Three ordered units give the sold count of 3 checked below.
        request(params(RequestType.Post_Order, "mobile", "13912345678", "code", "SZ002", "order", 3));
        DealDetailAct act = detail("SZ002");
        View page = act.getWindow().getDecorView();
        assertEquals("优惠详情", text(page, R.id.deal_detail_top_title));
        assertEquals("全车打蜡", text(page, R.id.deal_detail_merchant_name));
        assertEquals("全车打蜡，专业技师服务，到店出示二维码即可使用", text(page, R.id.deal_detail_summary));
        assertEquals("88", text(page, R.id.deal_detail_current_price));
        assertEquals("150元", text(page, R.id.deal_detail_price));
        assertEquals("3人已购买", text(page, R.id.deal_detail_sold_count));
        assertEquals("好评：5个", text(page, R.id.rating_good));
        assertEquals("中评：1个", text(page, R.id.rating_medium));
        assertEquals("差评：1个", text(page, R.id.rating_bad));
        assertEquals("服务内容：全车打蜡；适用车型：5座轿车及SUV", text(page, R.id.deal_detail_description));
        assertTrue(text(page, R.id.deal_detail_notice).startsWith("有效期至"));
        String before = text(page, R.id.buy_time);
        assertTrue(before, before.startsWith("29天23小时"));
        // Advancing the main looper by one second must take exactly one second off the countdown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(seconds(before) - 1, seconds(text(page, R.id.buy_time)));
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_place_order).getVisibility());

        // A second detail opened from the same intent is destroyed once its countdown task exists,
        // and must then have no pending callback for it.
        ActivityController<DealDetailAct> left = Robolectric.buildActivity(DealDetailAct.class, act.getIntent()).setup();
        waitFor(() -> left.get().countdownTask != null);
        left.pause().stop().destroy(); // leaving the page stops its countdown
        assertFalse(left.get().handler.hasCallbacks(left.get().countdownTask));
    }

    /** Presses the positive button of the call dialog just shown and returns the call it started. */
    private static Intent dialled(android.app.Activity act) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the click's call intent has been started before it is read.
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    @Test
    public void storesShowDistanceNearestMarkCallAndMap() {
        DealDetailAct act = detail("SZ006");
        LinearLayout stores = act.dealListContainer;
        assertEquals(2, stores.getChildCount());
        // The first row is the farther store, 18.03 km away; the second is 0 km and alone carries
        // the nearest mark.
        View far = stores.getChildAt(0), near = stores.getChildAt(1);
        assertEquals("车之家养护中心(宝安店)", text(far, R.id.store_name));
        assertEquals("深圳市宝安区宝民一路303号", text(far, R.id.store_address));
        assertEquals("18.03公里", text(far, R.id.store_distance));
        assertEquals("0公里", text(near, R.id.store_distance));
        assertEquals(View.GONE, far.findViewById(R.id.store_nearest).getVisibility());
        assertEquals(View.VISIBLE, near.findViewById(R.id.store_nearest).getVisibility());

        far.findViewById(R.id.store_call).performClick();
        assertEquals("tel:0755-27000003", dialled(act).getDataString());

        far.findViewById(R.id.store_item).performClick();
        CompanyAct map = next(act, CompanyAct.class);
        assertEquals("车之家养护中心(宝安店)", map.company.name);
    }

    @Test
    public void storesLoadWhereTheDecimalMarkIsAComma() {
        // The German locale writes decimals with a comma, and both stores must still load.
        Locale.setDefault(Locale.GERMANY);
        assertEquals(2, detail("SZ006").dealListContainer.getChildCount());
    }

    @Test
    public void storeMapDrawsTheRouteLocatesAndCalls() {
        DealDetailAct detail = detail("SZ003");
        detail.dealListContainer.getChildAt(0).findViewById(R.id.store_item).performClick();
        CompanyAct act = next(detail, CompanyAct.class);
        MapView map = act.mapView;
        // The route overlay appears once the route search has answered.
        waitFor(() -> map.getOverlays().size() == 1);
        assertEquals("车之家养护中心(宝安店)", act.getTitle().toString());
        // The route is read from the overlay's route field by reflection, and its ends are
        // compared within one unit of 1E6 coordinates.
        Object route = ReflectionHelpers.getField(map.getOverlays().get(0), "route");
        GeoPoint start = ((MKRoute) route).getStart(), end = ((MKRoute) route).getEnd();
        assertEquals(22543100, start.getLatitudeE6(), 1);
        assertEquals(114057900, start.getLongitudeE6(), 1);
        assertEquals(22555000, end.getLatitudeE6(), 1);
        assertEquals(113883000, end.getLongitudeE6(), 1);
        // The map first centres on the latitude of the route's end.
        assertEquals(end.getLatitudeE6(), map.getMapCenter().getLatitudeE6());

        // After panning to the start, the locate button must bring the centre back to the end's
        // longitude.
        map.getController().animateTo(start);
        act.findViewById(R.id.btn_locate).performClick();
        assertEquals(end.getLongitudeE6(), map.getMapCenter().getLongitudeE6());

        act.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:0755-27000003", dialled(act).getDataString());
    }

    @Test
    public void placeOrderAsksForLoginThenOpensTheOrder() {
        DealDetailAct act = detail("SZ001");
        act.findViewById(R.id.btn_detail_place_order).performClick();
        assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(LoginAct.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2, login.requestCode);

        // Once logged in, btn_place_order opens the order editor for this deal.
        loggedIn("13912345678", "pw");
        act.findViewById(R.id.btn_place_order).performClick();
        OrderEditAct order = next(act, OrderEditAct.class);
        assertEquals("SZ001", order.merchant.code);
        assertEquals("精致洗车(最多可购买200件）", text(order.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void endedOrUnknownDealCannotBeOrdered() {
        // The intent carries only a code and a name; the screen loads the rest by code.
        Merchant ended = new Merchant();
        ended.code = "SZ014";
        ended.name = "春节洗车特惠";
        DealDetailAct act = Robolectric.buildActivity(DealDetailAct.class,
                new Intent().putExtra("merchant", ended)).setup().get();
        waitFor(() -> act.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, act.findViewById(R.id.btn_place_order).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.deal_detail_top_button).getVisibility());
        TextView bottom = (TextView) act.findViewById(R.id.btn_detail_place_order);
        assertEquals("活动已结束", bottom.getText().toString());
        // performClick returns false because the ended deal's button has no click listener.
        assertFalse(bottom.performClick());
        // An ended deal's countdown shows all zeros.
        assertEquals("0天00小时00分00秒", text(act.getWindow().getDecorView(), R.id.buy_time));

        ended.code = "XX999";
        DealDetailAct unknown = Robolectric.buildActivity(DealDetailAct.class,
                new Intent().putExtra("merchant", ended)).setup().get();
        waitFor(() -> "商品不存在: XX999".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code keeps the loading view up, with the error toast naming the code.
        assertEquals(View.VISIBLE, unknown.loadingView.getVisibility());
    }
}
