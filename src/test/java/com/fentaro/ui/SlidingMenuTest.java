/*
 * Robolectric tests of the launcher's side menus. They cover opening the menus from the title
 * buttons and closing them with back, the plate label and badges as login and stored data change,
 * and which screen each menu item starts. The tests drive DealMainAct with AppTest's launcher and
 * loggedIn setup and MainScreenTest's tap, text and started helpers. They read outcomes from
 * Robolectric shadows of started activities and of the latest dialog.
 */
package com.fentaro.ui;

import static com.gartavex.ui.MainScreenTest.started;
import static com.gartavex.ui.MainScreenTest.tap;
import static com.gartavex.ui.MainScreenTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.ui.App;
import com.gartavex.ui.DealMainAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest extends AppTest {

    /**
     * Sends only a key-down event; the activity is expected to react to that alone.
     */
    private static void back(DealMainAct act) {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void titleButtonsOpenTheMenusAndBackClosesThenExits() {
        DealMainAct act = launcher();
        act.findViewById(R.id.btn_leftmenu).performClick();
        assertTrue(act.findViewById(R.id.menu_plateno).isShown());
        back(act);
        assertFalse(act.findViewById(R.id.menu_plateno).isShown());
        act.findViewById(R.id.btn_listmenu).performClick();
        assertTrue(act.findViewById(R.id.btn_app_more).isShown());
        back(act);
        assertFalse(act.findViewById(R.id.btn_app_more).isShown());

        // With both menus closed, back raises a confirm dialog, and only its right button finishes
        // the activity.
        back(act);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void thePlateLabelAndBadgesFollowTheLogin() {
        // Built through a controller so the test can pause and resume; the label and badges are
        // checked after each resume, once login or stored data has changed.
        ActivityController<DealMainAct> controller = Robolectric.buildActivity(DealMainAct.class).setup();
        DealMainAct act = controller.get();
        assertEquals("未登录", text(act, R.id.menu_plateno));
        act.findViewById(R.id.menu_plateno).performClick();
        // While logged out, the label starts an activity for result with request code 2, the same
        // code the login-gated items use in menuItemsNeedLoginThenOpenTheirScreens.
        assertEquals(2, shadowOf(act).getNextStartedActivityForResult().requestCode);

        loggedIn("13900000001", "secret");
        controller.pause().resume();
        assertEquals("未设置", text(act, R.id.menu_plateno));
        act.findViewById(R.id.menu_plateno).performClick();
        // Logged in with no plate, the label opens a screen with showimage false; ViolationTest
        // sees true when that screen is opened from the list's edit button.
        assertFalse(shadowOf(act).getNextStartedActivity().getBooleanExtra("showimage", true));

        Map<String, String> violation = new HashMap<>();
        violation.put("carno", "粤B12345");
        // Two saved records carrying the plate, plus the matching carno preference, are expected
        // to show the plate, the title badge and a count of 2 on the violation button.
        App.dataManager.saveViolations(List.of(violation, violation));
        App.preferences.edit().putString("carno", "粤B12345").commit();
        controller.pause().resume();
        assertEquals("粤B12345", text(act, R.id.menu_plateno));
        assertTrue(act.findViewById(R.id.titel_newinfo_text).isShown());
        assertEquals("2", ((TextView) act.findViewById(R.id.menu_button_us).findViewById(R.id.menu_button_newus)).getText());

        act.findViewById(R.id.menu_logoutlayout).performClick();
        // Confirming logout resets the label and hides the title badge at once, with no resume
        // needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertFalse(app.isLoggedIn());
        assertEquals("未登录", text(act, R.id.menu_plateno));
        assertFalse(act.findViewById(R.id.titel_newinfo_text).isShown());
    }

    @Test
    public void menuItemsNeedLoginThenOpenTheirScreens() {
        DealMainAct act = launcher();
        act.findViewById(R.id.btn_fuel_record).performClick();
        // Logged out, even a right-menu item only starts the request-code-2 activity.
        assertEquals(2, shadowOf(act).getNextStartedActivityForResult().requestCode);

        loggedIn("13900000001", "secret");
        int[] ids = { R.id.menu_button_us, R.id.menu_button_wz, R.id.menu_button_yd, R.id.menu_button_zs,
                R.id.btn_app_more, R.id.btn_my_plugins, R.id.btn_photo_record, R.id.btn_fuel_record,
                R.id.btn_service_record };
        // Class-name suffixes paired by index with ids. WZCXAct is the form used while no plate is
        // stored, and PluginsAct is reached from two different buttons.
        String[] screens = { "left.WZCXAct", "left.WYXCAct", "left.WYXCAct", "prirotix.ui.PluginsAct",
                "right.Zuojia", "prirotix.ui.PluginsAct", "right.MyPhoto", "right.AddOil", "right.Protect" };
        for (int i = 0; i < ids.length; i++) {
            View item = act.findViewById(ids[i]);
            // The first four ids are left-menu items and get MainScreenTest's tap; the rest get
            // performClick.
            if (i < 4) tap(item); else item.performClick();
            assertTrue(screens[i], started(act).endsWith(screens[i]));
        }
        // Once a plate is stored, the violation item skips the form and opens WZCXListAct.
        App.preferences.edit().putString("carno", "粤B12345").commit();
        tap(act.findViewById(R.id.menu_button_us));
        assertTrue(started(act).endsWith("WZCXListAct"));
    }
}
