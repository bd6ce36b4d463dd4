/*
 * Robolectric tests for the deal list screen, DealMainAct, with its city picker and its menus, run
 * against the server that AppTest provides. The static helpers turn user actions into direct
 * calls: started reads the next screen start, tap sends a raw touch, pull calls the refresh
 * listener, and pick clicks through the expandable city list. Each test launches the screen with
 * launcher(). Each test then uses waitFor conditions on the adapter, preferences or App fields for
 * work that finishes after the triggering call returns.
 */
package com.gartavex.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.Merchant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /** The class of the screen the last step started. */
    public static String started(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so two calls read two
        // different starts, and a call on an empty queue fails with a NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    public static String text(Activity act, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** A finger's tap: the left menu's buttons take touches, not clicks. */
    public static void tap(View view) {
        // Both events share one time and the point (1, 1), which lies inside the view so it is not
        // treated as a touch outside it.
        long now = SystemClock.uptimeMillis();
        // The down must come first: View's touch handling acts on an up only after a down on the
        // same view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    public static void pull(PullToRefreshBase<?> list) {
        // The private field onRefreshListener is read by reflection and called directly, so the
        // pull gesture and its animation are skipped and only the listener's reload runs.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener>getField(list, "onRefreshListener").onRefresh();
    }

    /** Taps the province, then the city, in the city picker; gives the number of cities listed. */
    public static int pick(CityChangeAct act, String province, String city) {
        // Walks the adapter's groups and children, whose items are maps keyed "province" and
        // "city".
        ExpandableListView list = (ExpandableListView) act.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // g indexes groups and c indexes children; the loops below move on until a name matches,
        // and they run off the end, with an exception from the adapter, if there is no match.
        int g = 0, c = 0;
        while (!province.equals(((Map<?, ?>) adapter.getGroup(g)).get("province"))) g++;
        // A click on a group's flat position makes ExpandableListView expand it; the screen fills
        // that group's children later, hence the wait below.
        list.performItemClick(adapter.getGroupView(g, false, null, list),
                list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        // The lambda needs an effectively final copy, because g changes in the loop above.
        int group = g;
        waitFor(() -> adapter.getChildrenCount(group) > 0);
        while (!city.equals(((Map<?, ?>) adapter.getChild(g, c)).get("city"))) c++;
        list.performItemClick(adapter.getChildView(g, c, false, null, list),
                list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
        // Counted after the child click, so the result is the size of the province's list.
        return adapter.getChildrenCount(g);
    }

    private static Merchant row(DealMainAct act, int i) {
        // The adapter holds Merchant objects; an index past the end throws.
        return (Merchant) act.adapter.getItem(i);
    }

    @Test
    public void dealsRefreshLoadOlderAndOpen() {
        DealMainAct act = launcher();
        // The first page holds 10 deals.
        assertEquals(10, act.adapter.getCount());
        // Calls the end-of-list listener found by reflection, as reaching the last row would, to
        // load older deals.
        ReflectionHelpers.<PullToRefreshBase.OnLastItemVisibleListener>getField(act.listView,
                "onLastItemVisibleListener").onLastItemVisible();
        // 13 = the first page of 10 plus 3 older deals.
        waitFor(() -> act.adapter.getCount() == 13);
        // updateTime must fall strictly from each row to the next, so the rows are newest first
        // and no deal appears twice.
        for (int i = 1; i < 13; i++) {
            assertTrue(row(act, i - 1).updateTime > row(act, i).updateTime);
        }
        // A fix in the same city reloads nothing: a refresh it sent would answer before this request.
        fix("深圳市", "深圳市南山区", 22.53, 113.93);
        // A latitude of 22.53 shows that the fix was handled.
        waitFor(() -> App.latitude == 22.53);
        request(params(RequestType.Get_Merchant_More, "city", "深圳", "count", 1, "time", 0L, "order", 0));
        // Still 13, so no reload replaced the list with a fresh first page of 10.
        assertEquals(13, act.adapter.getCount());
        pull(act.listView);
        // A pull reloads the list from the start, back to the first page of 10.
        waitFor(() -> act.adapter.getCount() == 10);
        View rowView = act.adapter.getView(3, null, act.listView.getRefreshableView());
        act.listView.getRefreshableView().performItemClick(rowView, 3, 3);
        // The detail screen gets the tapped deal as the Serializable extra "merchant"; the test
        // compares it by code.
        Merchant opened = (Merchant) shadowOf(act).getNextStartedActivity().getSerializableExtra("merchant");
        assertEquals(row(act, 3).code, opened.code);
    }

    @Test
    public void aLaterStartLoadsAndTheEmptyPanelRetries() {
        // Stores the "ok" flag that the next test sees set after a first fix, so this launch runs
        // as a later start.
        App.preferences.edit().putBoolean("ok", true).commit();
        // A loopback address on port 1, where nothing answers, so the first load fails.
        App.serverUrl = "http://127.0.0.1:1/datasnap/rest";
        DealMainAct act = launcher();
        // After the failed load the empty panel shows.
        assertEquals(View.VISIBLE, act.emptyView.getVisibility());
        App.serverUrl = server.baseUrl();
        // Clicking the panel retries with the working server address set just above.
        act.emptyView.performClick();
        waitFor(() -> act.adapter.getCount() == 10 && act.listView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFixSetsTheCityStoresItAndUploadsOnce() {
        // Logs in so the location can be sent to the server under this mobile number.
        loggedIn("13900000001", "secret");
        DealMainAct act = launcher();
        waitFor(() -> App.preferences.getBoolean("ok", false));
        assertEquals("深圳", text(act, R.id.deal_city));
        // The latitude is stored as text with six decimals.
        assertEquals("22.543100", App.preferences.getString("lat", null));
        // Index 2 of the server's record for this mobile number holds the address.
        assertEquals("广东省深圳市福田区深南大道", server.location("13900000001")[2]);

        // A second fix in another city; the shown city drops the trailing 市, as 广州市 becomes 广州.
        fix("广州市", "广州市天河区天河路", 23.1322, 113.327);
        waitFor(() -> act.adapter.getCount() > 0 && "广州".equals(row(act, 0).area));
        assertEquals("广州", text(act, R.id.deal_city));
        // The stored city and the uploaded address keep the first fix, so only that fix is saved
        // and sent.
        assertEquals("深圳", App.preferences.getString("city", null));
        assertEquals("广东省深圳市福田区深南大道", server.location("13900000001")[2]);
    }

    @Test
    public void theCityButtonPicksTheCityOfTheDeals() {
        DealMainAct act = launcher();
        act.findViewById(R.id.deal_city).performClick();
        CityChangeAct picker = next(act, CityChangeAct.class);
        // The picker opens on the city the list shows.
        assertEquals("深圳", text(picker, R.id.cityText));
        waitFor(() -> picker.adapter.getGroupCount() == 3);
        pick(picker, "广东", "广州");
        assertEquals("广东", shadowOf(picker).getResultIntent().getStringExtra("province"));
        // Robolectric does not route results between screens, so the picker's result is passed
        // back to the main screen by hand.
        shadowOf(act).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // The list reloads with the 3 deals of the chosen city.
        waitFor(() -> act.adapter.getCount() == 3 && "广州".equals(row(act, 0).area));

        // A later fix does not replace a city the user chose.
        fix("深圳市", "深圳市南山区", 22.53, 113.93);
        waitFor(() -> App.latitude == 22.53);
        assertEquals("广州", text(act, R.id.deal_city));
    }

    @Test
    public void theMenuReachesItsScreensAndExits() {
        DealMainAct act = launcher();
        act.findViewById(R.id.main_menu_mine).performClick();
        assertEquals(UserMainAct.class.getName(), started(act));
        act.findViewById(R.id.btn_menu).performClick();
        View menu = act.popupWindow.getContentView();
        // ids and screens run in parallel: ids[i] must start screens[i], and two entries lead to
        // MoreAct.
        int[] ids = { R.id.ic_me, R.id.ic_qrcode, R.id.ic_more, R.id.btn_menu_more, R.id.btn_menu_city };
        Class<?>[] screens = { UserMainAct.class, QRCodeAct.class, MoreAct.class, MoreAct.class, CityChangeAct.class };
        for (int i = 0; i < ids.length; i++) {
            // Each started() call takes one intent off the queue, so each click is checked on its
            // own start.
            menu.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(act));
        }
        menu.findViewById(R.id.btn_more_close).performClick();
        assertFalse(act.popupWindow.isShowing());
        act.findViewById(R.id.btn_menu).performClick();
        act.popupWindow.getContentView().findViewById(R.id.btn_exit).performClick();
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
