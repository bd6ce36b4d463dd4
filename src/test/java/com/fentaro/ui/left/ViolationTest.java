/*
 * Robolectric tests of the violation lookup. They cover the WZCXAct form, whose fields depend on
 * the chosen city, the plate-only form reached from the menu label, and WZCXListAct's pulled
 * records with their detail screen. Each screen is built from the intent the previous one started,
 * popped from its shadow, so it sees exactly what was sent. Results are read from App.preferences,
 * toasts, shown views and further started intents.
 */
package com.fentaro.ui.left;

import static com.gartavex.ui.MainScreenTest.pick;
import static com.gartavex.ui.MainScreenTest.pull;
import static com.gartavex.ui.MainScreenTest.started;
import static com.gartavex.ui.MainScreenTest.tap;
import static com.gartavex.ui.MainScreenTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.api.handler.RequestType;
import com.gartavex.ui.App;
import com.gartavex.ui.CityChangeAct;
import com.gartavex.ui.DealMainAct;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViolationTest extends AppTest {

    /** The launcher of a logged-in user, after a tap on the left menu's violation item. */
    private ActivityController<DealMainAct> openViolations() {
        loggedIn("13900000001", "secret");
        ActivityController<DealMainAct> main = Robolectric.buildActivity(DealMainAct.class).setup();
        tap(main.get().findViewById(R.id.menu_button_us));
        return main;
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity pops the intent, so each call consumes one start, in order.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static void type(Activity act, int id, String value) {
        ((TextView) act.findViewById(id)).setText(value);
    }

    @Test
    public void theFormLoadsInStagesPicksACityAndSaves() {
        ActivityController<WZCXAct> controller = open(openViolations().get(), WZCXAct.class);
        WZCXAct form = controller.get();
        // The form loads in stages; for the default city, the engine-number field and its
        // six-digit label show and the frame-number field stays hidden.
        waitFor(() -> form.findViewById(R.id.wzcx_engineno_input).isShown());
        assertEquals("发动机号后6位", text(form, R.id.wzcx_engineno_label));
        assertFalse(form.findViewById(R.id.wzcx_classno_input).isShown());

        form.findViewById(R.id.city_select_button).performClick();
        // peek leaves the intent queued, so open can still pop it below; the filter extra is
        // expected true from this form.
        Intent pickIntent = shadowOf(form).peekNextStartedActivity();
        assertTrue(pickIntent.getBooleanExtra("filter", false));
        CityChangeAct picker = open(form, CityChangeAct.class).get();
        // MainScreenTest's pick is expected to return 2 for 广东 then 广州.
        assertEquals(2, pick(picker, "广东", "广州"));
        // The result is delivered between pause and resume, as when a picked activity closes; the
        // fields are checked after resume.
        controller.pause();
        // Request code 1 with the picker's result intent; for 广州 the form asks for the frame
        // number instead of the engine number.
        shadowOf(form).receiveResult(pickIntent, 1, shadowOf(picker).getResultIntent());
        controller.resume();
        assertEquals("车架号后6位", text(form, R.id.wzcx_classno_label));
        assertFalse(form.findViewById(R.id.wzcx_engineno_input).isShown());

        type(form, R.id.wzcx_carno_input, "粤A88888");
        type(form, R.id.wzcx_classno_input, "123456");
        form.findViewById(R.id.btn_right).performClick();
        assertEquals("粤A88888", App.preferences.getString("carno", null));
        assertEquals("123456", App.preferences.getString("classno", null));
        // Saving stores the plate, the frame number and the picked city's code, GD_GZ for 广州, then
        // opens WZCXListAct.
        assertEquals("GD_GZ", App.preferences.getString("wz_citycode", null));
        assertTrue(started(form).endsWith("WZCXListAct"));
    }

    @Test
    public void anUnsupportedCityAndThePlateOnlyForm() {
        // A stored city the lookup does not support shows the unsupported panel and hides the save
        // button and item fields; the stored engine number is checked later.
        App.preferences.edit().putString("wz_city", "东莞").putString("engineno", "654321").commit();
        ActivityController<DealMainAct> main = openViolations();
        WZCXAct form = open(main.get(), WZCXAct.class).get();
        waitFor(() -> form.findViewById(R.id.layout_unsupported).isShown());
        assertFalse(form.findViewById(R.id.btn_right).isShown() || form.findViewById(R.id.layout_itemlayout).isShown());

        // The label opens the form without the city button. Saving just a plate toasts, closes and
        // leaves the stored engine number unchanged.
        main.get().findViewById(R.id.menu_plateno).performClick();
        WZCXAct plate = open(main.get(), WZCXAct.class).get();
        assertFalse(plate.findViewById(R.id.city_select_button).isShown());
        type(plate, R.id.wzcx_carno_input, "粤B12345");
        plate.findViewById(R.id.btn_right).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(plate.isFinishing());
        assertEquals("654321", App.preferences.getString("engineno", null));
        main.pause().resume();
        assertEquals("粤B12345", text(main.get(), R.id.menu_plateno));
    }

    @Test
    public void theListPullsTheViolationsAndOpensTheirDetail() {
        App.preferences.edit().putString("carno", "粤B12345").putString("engineno", "123456").commit();
        // Caches 广东's cities from a Get_City request before the list opens.
        App.dataManager.saveCities((List<?>) request(params(RequestType.Get_City, "province", "广东")).data);
        ActivityController<DealMainAct> main = openViolations();
        WZCXListAct list = open(main.get(), WZCXListAct.class).get();
        ListView rows = list.refreshListView.getRefreshableView();
        Adapter adapter = rows.getAdapter();
        // The list is empty until pulled; afterwards six rows arrive, with a title row at position
        // 0.
        assertEquals(0, adapter.getCount());
        pull(list.refreshListView);
        waitFor(() -> adapter.getCount() == 6);
        String newest = (String) ((Map<?, ?>) adapter.getItem(1)).get("date");
        assertEquals("title", ((Map<?, ?>) adapter.getItem(0)).get("itemtype"));
        // Dates are compared as strings: row 1's date sorts after row 3's, so the newer record is
        // listed first.
        assertTrue(newest.compareTo((String) ((Map<?, ?>) adapter.getItem(3)).get("date")) > 0);
        main.pause().resume();
        // After resume, the launcher's title badge reads 3.
        assertEquals("3", text(main.get(), R.id.titel_newinfo_text));

        // Clicking row 1's rendered view opens WZCXDetailAct for that record.
        adapter.getView(1, null, rows).performClick();
        WZCXDetailAct detail = open(list, WZCXDetailAct.class).get();
        assertEquals(newest, text(detail, R.id.date));
        // Act, fine and handled flag joined with spaces; this record is expected unhandled, shown
        // as 0.
        assertEquals("超速行驶未达20% 200 0", text(detail, R.id.act) + " " + text(detail, R.id.money) + " "
                + text(detail, R.id.handled));

        // The list's refresh button reads 修改 and opens the plate form with showimage true.
        assertEquals("修改", text(list, R.id.refreshBtn));
        list.findViewById(R.id.refreshBtn).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra("showimage", false));
    }
}
