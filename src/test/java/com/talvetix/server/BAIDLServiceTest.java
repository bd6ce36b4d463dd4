/*
 * Tests the app's bound service end to end. Before each test, a bind of the START intent is routed
 * to a newly created BAIDLService, ServiceConnector binds to it, and the test waits for the
 * callback to hand over the connection. Requests are strings made of a command name, a digit
 * signature and a JSON argument array. Replies are parsed by ResponseEngine, and their data is
 * read as JSON. The tests check that commands reach the server and change its stored records, that
 * a user who is not logged in is refused, and that broken replies throw ProtocolException.
 */
package com.talvetix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.gartavex.AppTest;
import com.gartavex.api.ApiHandler;
import com.talvetix.client.ConnectionCallback;
import com.talvetix.client.ServiceConnector;
import com.talvetix.connection.IAIDLConnection;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.ResponseEngine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.TsmServer;

/** A plug-in binds the app's service and sends it request strings. */
@RunWith(RobolectricTestRunner.class)
public class BAIDLServiceTest extends AppTest {
    private IAIDLConnection connection;

    /** A bind to com.talvetix.server.START reaches the app's BAIDLService, as on Android. */
    public static void serveBinder(Application app) {
        // Clearing the static ApiHandler instance means a handler left over from an earlier test's
        // app is not reused by this service.
        ReflectionHelpers.setStaticField(ApiHandler.class, "instance", null);
        Intent bind = new Intent("com.talvetix.server.START").setPackage(app.getPackageName());
        BAIDLService service = Robolectric.buildService(BAIDLService.class, bind).create().get();
        // Robolectric connects a bindService call only when a binder is registered for the intent,
        // so the service's own onBind result is registered here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BAIDLService.class), service.onBind(bind));
    }

    private final ServiceConnector connector = new ServiceConnector();
    private final ConnectionCallback callback = new ConnectionCallback() {
        public void onConnected(IAIDLConnection c) {
            connection = c;
        }

        public void onDisconnected() {
        }
    };

    @Before
    public void bind() {
        serveBinder(app);
        connector.bind(app, callback);
        // The connection reaches the callback asynchronously, so each test waits for it before
        // sending requests.
        waitFor(() -> connection != null);
    }

    @Test
    public void bindAfterUnbindBindsTheServiceAgain() {
        // On Android, unbinding does not call onServiceDisconnected, so the shadow is set to
        // match.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on Android
        connector.unbind(app);
        // Clearing the field makes the wait below pass only when the new bind delivers its
        // connection.
        connection = null;
        connector.bind(app, callback);
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(connector));
        waitFor(() -> connection != null);
    }

    @Test
    public void aResponseCutShortOrEmptyIsAProtocolError() {
        // The first reply stops after two of its three elements, and the second reply is empty.
        for (String line : new String[] { "Response266,[\"1\",\"success\"]", "" }) {
            assertThrows(ProtocolException.class, () -> ResponseEngine.parseResponse(line));
        }
    }

    /** Response266,[code,msg,data]: the results in data. */
    private JSONArray results(String request) throws Exception {
        String data = ResponseEngine.parseResponse(connection.execute(request));
        // The data text is everything after the first comma, parsed as a JSON array; for
        // POST_CarInfo, element 0 is "1".
        return new JSONArray(data.substring(data.indexOf(',') + 1));
    }

    private JSONObject table(String request) throws Exception {
        // The first result is a JSON object in text form, whose keys such as "serial" or "lng"
        // hold arrays of values.
        return new JSONObject(results(request).getString(0));
    }

    /** For the seeded user's device GT0001. */
    private static final String[] REQUESTS = { "AIDL.POST_CarInfo66266,[\"rpm=2100\",\"P0301\"]",
            "AIDL.GET_Plugins6,[]", "AIDL.GET_GT_DeviceInfos66,[\"13800138000\"]",
            "AIDL.GET_GT_OBDLastestInfo666,[\"13800138000\",\"GT0001\"]",
            "AIDL.GET_GT_TrackData6655246,[\"13800138000\",\"GT0001\",\"2000-01-01 00:00:00.000\",\"2100-01-01 00:00:00.000\",\"5\",\"1.5\"]",
            "AIDL.GET_GT_PushData66,[\"13800138000\"]",
            "AIDL.POST_GT_WarningInfo66644426,[\"13800138000\",\"GT0001\",\"1\",\"114.06\",\"22.54\",\"500.0\"]",
            "AIDL.GET_GT_PIDItems6,[]" };

    @Test
    public void eachCommandIsAnsweredFromTheServer() throws Exception {
        // Without this login, every command except PID items is refused, as the next test shows.
        loggedIn(TsmServer.DEMO_MOBILE, TsmServer.DEMO_PASSWORD);
        assertEquals("1", results(REQUESTS[0]).getString(0));
        String[] check = server.carChecks().get(0);
        // The recorded check keeps the mobile in field 0, the fault code in field 3 and the data
        // string in field 4.
        assertEquals("13800138000 P0301 rpm=2100", check[0] + " " + check[3] + " " + check[4]);

        assertEquals("[\"com.talvetix.plugin.obd\",\"com.talvetix.plugin.gt\"]", table(REQUESTS[1]).getString("pkgName"));
        assertEquals("GT0001", table(REQUESTS[2]).getJSONArray("serial").getString(0));
        assertEquals(4, table(REQUESTS[3]).getJSONArray("type").length());
        assertEquals(5, table(REQUESTS[4]).getJSONArray("lng").length());
        assertEquals("[\"安全提示\",\"保养提醒\"]", table(REQUESTS[5]).getString("title"));

        assertEquals("1", results(REQUESTS[6]).getString(0));
        String[] stored = server.warnings().get(0);
        assertEquals("GT0001 1 500.0", stored[1] + " " + stored[2] + " " + stored[5]);
        assertTrue(table(REQUESTS[7]).getString("Des").contains("发动机转速"));
    }

    @Test
    public void refusesAUserNotLoggedInExceptForPidItems() throws Exception {
        // The first seven requests cover every command except GET_GT_PIDItems, and each gets the
        // same refusal reply.
        for (int i = 0; i < 7; i++) {
            assertEquals("Response266,[\"0\",\"帐号尚未登录，请先登录！\",\"\"]", connection.execute(REQUESTS[i]));
        }
        // Refused posts must not reach the server's stored car checks or warnings.
        assertTrue(server.carChecks().isEmpty() && server.warnings().isEmpty());
        assertTrue(table(REQUESTS[7]).getString("PID").contains("010C"));
    }
}
