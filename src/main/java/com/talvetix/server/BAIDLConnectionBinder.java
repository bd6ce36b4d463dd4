/*
 * Server end of the binder interface: logs each request and returns the response dispatched by the
 * registry singleton.
 */
package com.talvetix.server;

import android.util.Log;

import com.talvetix.connection.IAIDLConnection;

public class BAIDLConnectionBinder extends IAIDLConnection.Stub {

    public final String execute(String cmd) {
        Log.e("BAIDLConnectionBinder", "BAIDLConnectionBinder data-->" + cmd);
        return CommandRegistry.getInstance().dispatch(cmd);
    }
}
