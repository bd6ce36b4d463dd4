/*
 * Bound service that hands out one shared binder for all binds and initializes ApiHandler when it
 * is created; the other lifecycle methods only log.
 */
package com.talvetix.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.gartavex.api.ApiHandler;

public class BAIDLService extends Service {

    /**
     * Created with the service; its execute routes each request to the command registry.
     */
    private BAIDLConnectionBinder connectionBinder = new BAIDLConnectionBinder();

    public IBinder onBind(Intent intent) {
        Log.e("ADILService", "ADILService onBind");
        return this.connectionBinder;
    }

    public void onCreate() {
        super.onCreate();

        // onCreate runs before onBind, so ApiHandler is initialized before any client receives the
        // binder.
        ApiHandler.init(this);
        Log.e("ADILService", "ADILService onCreate");
    }

    public void onDestroy() {
        super.onDestroy();
        Log.e("ADILService", "ADILService onDestroy");
    }

    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.e("ADILService", "ADILService onRebind");
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("ADILService", "ADILService onStart");
    }
}
