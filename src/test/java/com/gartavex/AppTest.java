package com.gartavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bankcardplugin.BankCardPayActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.MKSearch;
import com.gartavex.api.RequestTask;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.baidu.location.LocationManager;
import com.gartavex.data.DataStore;
import com.gartavex.ui.App;
import com.gartavex.ui.DealMainAct;
import com.gartavex.update.UpdateChecker;
import com.onlinewallet.OnlineWallet;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.TsmServer;

/**
 * Runs the app (Robolectric builds App) against the stand-in server on a free loopback port,
 * with a location fix in 深圳. State that outlives one test in the process is reset first.
 */
public abstract class AppTest {
    protected TsmServer server;
    protected App app;

    @Before
    public void startServer() throws Exception {
        server = TsmServer.start(0);
        App.serverUrl = server.baseUrl();
        app = (App) RuntimeEnvironment.getApplication();
        ReflectionHelpers.<List<?>>getField(LocationManager.getInstance(), "listeners").clear();
        ReflectionHelpers.setStaticField(UpdateChecker.class, "checking", false);
        DataStore.items.clear();
        DataStore.itemsById.clear();
        DataStore.history.clear();
        DataStore.historyById.clear();
        DataStore.pending.clear();
        DataStore.pendingById.clear();
        MKSearch.clearPlaces();
        OnlineWallet.setAnswerPaid(false);
        BankCardPayActivity.setAnswerPaid(false);
        fix("深圳市", "广东省深圳市福田区深南大道", 22.5431, 114.0579);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sets the position the location service reports. */
    protected static void fix(String city, String address, double lat, double lng) {
        BDLocation location = new BDLocation();
        location.setCity(city);
        location.setAddrStr(address);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationClient.setFix(location);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static ParamMap params(RequestType type, Object... keysAndValues) {
        ParamMap params = new ParamMap();
        params.setType(type);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.putParam((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** Sends the request as the screens do and waits for its result. */
    protected ApiResult request(ParamMap params) {
        ApiResult[] result = new ApiResult[1];
        new RequestTask(app, (r, p) -> result[0] = r).execute(params);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** The launcher as the app starts it, once its first deals have loaded. */
    protected static DealMainAct launcher() {
        DealMainAct act = Robolectric.buildActivity(DealMainAct.class).setup().get();
        waitFor(() -> act.findViewById(R.id.loadingPanel).getVisibility() != View.VISIBLE);
        return act;
    }

    /** Opens the screen that the last step started from the given one, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in as the app does after the server accepts an account (see LoginResultListener). */
    protected void loggedIn(String mobile, String password) {
        server.addAccount(mobile, password);
        App.dataManager.saveAccount(mobile, password);
        app.setLoggedIn(true);
    }
}
