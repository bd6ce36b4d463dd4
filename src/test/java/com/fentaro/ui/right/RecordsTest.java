/*
 * Exercises the AddOil and Protect record screens, plus the Zuojia screen, for a logged-in user.
 * The helpers fill the screens' public fields and click save. Each save is expected to start an
 * item screen, which next() builds from the started Intent, and to add a row to the screen's list.
 * A date picked before saving decides which day the record is stored and listed under. An empty
 * maintenance save must show a message and store nothing.
 */
package com.fentaro.ui.right;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.ui.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTest {

    /** The screen as the right menu opens it for a logged-in user. */
    private <T extends Activity> T open(Class<T> type) {
        loggedIn("13800000000", "123456");
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Renders only row 0 with no recycled view, and assumes the row view is itself a TextView.
     */
    private static String row(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
    }

    /**
     * Idling the main looper after the click lets the DatePickerDialog appear. Month index 4 is
     * zero-based, which is why rows below show 5-20. The second idle lets the positive button's
     * callback finish before the caller goes on.
     */
    private static void pickDate(View dateButton) {
        dateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2013, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The type is picked by its index in the chooser. Save is clicked last, so it reads all the
     * values set above.
     */
    private static void fuel(AddOil act, int type) {
        act.priceEdit.setText("7.5");
        act.totalEdit.setText("300.5");
        act.mileageEdit.setText("12000");
        act.typeButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        act.saveButton.performClick();
    }

    private static void maintenance(Protect act) {
        act.costEdit.setText("350");
        act.mileageEdit.setText("15000");
        act.remarkEdit.setText("换机油");
        act.saveButton.performClick();
    }

    @Test
    public void fuelRecordIsStoredListedAndOpened() {
        AddOil act = open(AddOil.class);
        assertEquals("0.0", act.totalText.getText().toString());
        fuel(act, 2);
        // next consumes the Intent started by save. The one started later by the row click is
        // taken separately below.
        assertEquals("油品类型:柴油", text(next(act, AddOilItem.class), R.id.type));
        // act.month is zero-based, hence the +1. The row then lists mileage, price and amount,
        // separated by two spaces.
        assertEquals((act.month + 1) + "-" + act.day + "  12000  7.5  300.5", row(act.list));
        // Matches 300.5 divided by 12000 printed as a float.
        assertEquals("0.025041666", act.totalText.getText().toString());
        act.list.performItemClick(null, 0, 0);
        AddOilItem item = next(act, AddOilItem.class);
        assertEquals("油品价格:7.5", text(item, R.id.price));
        assertEquals("油品金额:300.5", text(item, R.id.total));
        assertEquals("当前里程:12000", text(item, R.id.mileage));
    }

    @Test
    public void maintenanceRecordIsStoredListedAndOpened() {
        Protect act = open(Protect.class);
        // The maintenance total starts as the integer text 0, unlike the fuel total's 0.0.
        assertEquals("0", act.totalText.getText().toString());
        maintenance(act);
        assertEquals("保养金额:350", text(next(act, ProtectItem.class), R.id.total));
        assertEquals("350", act.totalText.getText().toString());
        ListView list = act.findViewById(R.id.list_items_repair);
        // Maintenance rows show year-month-day with a one-based month.
        assertEquals(act.year + "-" + (act.month + 1) + "-" + act.day, row(list));
        list.performItemClick(null, 0, 0);
        ProtectItem item = next(act, ProtectItem.class);
        assertEquals("当前里程:15000", text(item, R.id.mileage));
        assertEquals("备注:换机油", text(item, R.id.remark));
    }

    @Test
    public void recordsSavedWhileAnotherDateIsSelectedGoToThatDate() {
        AddOil oil = open(AddOil.class);
        pickDate(oil.dateButton);
        fuel(oil, 0);
        assertEquals("油品类型:93#", text(next(oil, AddOilItem.class), R.id.type));
        // The row shows the picked date rather than the current day, so the record was stored
        // under the selected date.
        assertEquals("5-20  12000  7.5  300.5", row(oil.list));

        Protect protect = open(Protect.class);
        pickDate(protect.dateButton);
        maintenance(protect);
        assertEquals("保养金额:350", text(next(protect, ProtectItem.class), R.id.total));
        // The same rule holds for maintenance records, with the year included.
        assertEquals("2013-5-20", row(protect.findViewById(R.id.list_items_repair)));
    }

    @Test
    public void maintenanceNamesWhatIsMissing() {
        Protect act = open(Protect.class);
        // With every field empty, save keeps its current label and shows an alert about the
        // missing cost. The data-manager queries for today then find no maintenance or fuel
        // record.
        act.saveButton.performClick();
        assertEquals("确定", act.saveButton.getText().toString());
        assertEquals("请输入保养金额", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, App.dataManager.getProtectCursor(act.year, act.month, act.day).getCount());
        assertNull(App.dataManager.getProtectRecord(act.year, act.month, act.day)[0]);
        assertNull(App.dataManager.getOilRecord(act.year, act.month, act.day)[0]);
        // This control switches the screen to its other mode: the save button's label changes and
        // the summary panel shows.
        act.findViewById(R.id.protecthistoryoil).performClick();
        assertEquals("新增", act.saveButton.getText().toString());
        assertEquals(View.VISIBLE, act.summaryPanel.getVisibility());
    }

    @Test
    public void zuojiaOpensAndItsButtonClosesIt() {
        // Only checks that the back control finishes the activity.
        Zuojia act = open(Zuojia.class);
        act.findViewById(R.id.back).performClick();
        assertTrue(act.isFinishing());
    }
}
