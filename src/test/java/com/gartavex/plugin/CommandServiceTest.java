/*
 * Logs in, finds the CommandService started after login, builds it under Robolectric and listens
 * for its plug-in list replies. The test then sends the broadcasts a plug-in would: a car check
 * twice and a plug-in list request twice. It checks that the server stores one car check with the
 * mobile, error code and stream, and that one reply carries the two plug-ins with their details
 * and download URL.
 */
package com.gartavex.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.gartavex.AppTest;
import com.gartavex.api.handler.RequestType;
import com.prirotix.plugin.PluginInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.TsmServer;

/** Broadcasts a plug-in sends to the CommandService the app starts. */
@RunWith(RobolectricTestRunner.class)
public class CommandServiceTest extends AppTest {
    /**
     * Prefix shared by every plug-in broadcast action this test sends or listens for.
     */
    private static final String ACTION = "com.gartavex.plugin.action.";
    /**
     * Filled by the receiver registered in startService with each DOWNLOAD_PLUGINS_RESULT
     * broadcast.
     */
    private final List<Intent> replies = new ArrayList<>();
    private CommandService service;

    @Before
    public void startService() {
        loggedIn(TsmServer.DEMO_MOBILE, TsmServer.DEMO_PASSWORD);
        Intent started;
        // Other services may have been started since login; they are skipped until the
        // CommandService intent, which is then used to build the real service.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!CommandService.class.getName().equals(started.getComponent().getClassName()));
        service = Robolectric.buildService(CommandService.class, started).create().get();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                replies.add(intent);
            }
        }, new IntentFilter(ACTION + "DOWNLOAD_PLUGINS_RESULT"));
    }

    private void carCheck() {
        app.sendBroadcast(new Intent(ACTION + "POST_CHECKCARINFO").putExtra("carstream", "rpm=2100")
                .putExtra("carerrorcode", "P0301"));
    }

    @Test
    public void carCheckIsPostedOnceAndThePluginListIsSentBackOnce() {
        carCheck();
        // carCheckAllowed turning false marks that the first check has been posted; the second
        // check below must be dropped.
        waitFor(() -> !service.carCheckAllowed);
        String[] stored = server.carChecks().get(0);
        // Stored fields 0, 3 and 4 are compared as mobile, error code and car stream in one
        // string.
        assertEquals(TsmServer.DEMO_MOBILE + " P0301 rpm=2100", stored[0] + " " + stored[3] + " " + stored[4]);

        carCheck();
        app.sendBroadcast(new Intent(ACTION + "DOWNLOAD_PLUGINS"));
        app.sendBroadcast(new Intent(ACTION + "DOWNLOAD_PLUGINS"));
        shadowOf(Looper.getMainLooper()).idle();
        // Requests run one at a time: once this one is answered, all the above are.
        request(params(RequestType.Get_Plugins));
        assertEquals(1, server.carChecks().size());
        assertEquals(1, replies.size());
        List<PluginInfo> plugins = (List<PluginInfo>) replies.get(0).getSerializableExtra("plugins");
        assertEquals(2, plugins.size());
        PluginInfo obd = plugins.get(0);
        assertEquals("com.talvetix.plugin.obd OBD诊断 3", obd.getPackageName() + " " + obd.getLabel() + " "
                + obd.getVersionCode());
        assertEquals(server.url("/files/plugins/com.talvetix.plugin.obd-3.apk"), obd.getDownloadUrl());
    }
}
