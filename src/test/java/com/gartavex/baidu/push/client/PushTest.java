/*
 * Drives push events through the app under Robolectric and checks that the receiver forwards each
 * broadcast to the launcher activity, which then acts on it. The bind response's ids end up in
 * default preferences, a message is shown as an indented JSON toast, and a notification click
 * opens a popup with its title and text. A second test opens the custom notification activity
 * directly with the same extras.
 */
package com.gartavex.baidu.push.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.ui.DealMainAct;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /** The launcher intent that PushMessageReceiver started for a push broadcast. */
    private Intent forwarded(String action) {
        // Runs queued main-looper work first, so the receiver has handled the broadcast and
        // started its activity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Skips other started activities until one carries the wanted action; if none does,
        // getNextStartedActivity returns null and the loop ends in a NullPointerException instead
        // of waiting.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!action.equals(intent.getAction()));
        assertEquals(DealMainAct.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pushBroadcastsReachTheLauncher() throws Exception {
        ActivityController<DealMainAct> launcher = Robolectric.buildActivity(DealMainAct.class).setup();

        // App.onCreate started push; the SDK answers the bind
        Intent bind = forwarded("bccsclient.action.RESPONSE");
        launcher.newIntent(bind);
        // The bind response's content extra is JSON whose response_params object holds the ids the
        // app must save under the same keys.
        JSONObject ids = new JSONObject(bind.getStringExtra("content")).getJSONObject("response_params");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        for (String key : new String[] { "appid", "channel_id", "user_id" }) {
            assertEquals(ids.getString(key), prefs.getString(key, null));
        }

        PushManager.sendMessage(app, "{\"text\":\"洗车五折\"}");
        launcher.newIntent(forwarded("com.baiud.pushdemo.action.MESSAGE"));
        // The toast must show the message JSON re-indented with four spaces, as
        // JSONObject.toString(4) produces.
        assertEquals(new JSONObject("{\"text\":\"洗车五折\"}").toString(4), ShadowToast.getTextOfLatestToast());

        // Simulates the push SDK's notification-click broadcast, limited to this package so the
        // app's own receiver gets it.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .setPackage(app.getPackageName()).putExtra("notification_title", "保养提醒")
                .putExtra("notification_content", "该换机油了"));
        launcher.newIntent(forwarded("bccsclient.action.NotiftOnClick"));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("保养提醒", text(popup.getContentView(), R.id.popup_title));
        assertEquals("该换机油了", text(popup.getContentView(), R.id.popup_text));
        // Tapping the popup's positive button must dismiss it.
        popup.getContentView().findViewById(R.id.popup_positive_button).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void customActShowsTheNotification() {
        Intent intent = new Intent(app, CustomAct.class).putExtra("notification_title", "保养提醒")
                .putExtra("notification_content", "该换机油了");
        CustomAct act = Robolectric.buildActivity(CustomAct.class, intent).setup().get();
        assertEquals("保养提醒", text(act.getWindow().getDecorView(), R.id.customTitle));
        assertEquals("该换机油了", text(act.getWindow().getDecorView(), R.id.customContent));
    }
}
