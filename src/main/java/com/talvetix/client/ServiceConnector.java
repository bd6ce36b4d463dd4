/*
 * Manages one bind to the service and hands the resulting connection to waiting callbacks. bind
 * answers at once when already connected; otherwise it starts a fresh bind and queues the
 * callback. The system's onServiceConnected or onServiceDisconnected then drains the queue in
 * arrival order. The connection, the two flags and the queue are shared between these paths.
 */
package com.talvetix.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talvetix.connection.IAIDLConnection;

import java.util.LinkedList;

/**
 * Binds to the service for action com.talvetix.server.START and hands the connection to callbacks.
 * Each callback is answered once.
 */
public final class ServiceConnector implements ServiceConnection {

    /**
     * Proxy or local object from asInterface; null until connected, and null again after a
     * disconnect.
     */
    private IAIDLConnection connection = null;
    private boolean connected = false;
    /**
     * True from a successful bindService call until unbind; a disconnect leaves it set, so the
     * next bind unbinds first.
     */
    private boolean binding = false;
    /**
     * Callbacks waiting for the outcome of the bind in progress, first in, first out; guarded by
     * its own lock.
     */
    private LinkedList pending = new LinkedList();

    public ServiceConnector() {
    }

    public final void unbind(final Context context) {
        if (binding) {
            context.unbindService(this);
            binding = false;
            connected = false;
        }
    }

    public final synchronized void bind(final Context context, final ConnectionCallback cb) {
        if (!connected) {
            // Drops any earlier binding, so only one stays registered before binding again.
            unbind(context);
            binding = context.bindService(new Intent("com.talvetix.server.START").setPackage(context.getPackageName()), this, Context.BIND_AUTO_CREATE);
            if (cb != null) {
                // bindService returned false, so no connection callback will follow and the caller
                // is told at once.
                if (!binding) {
                    cb.onDisconnected();
                } else {
                    synchronized (pending) {
                        pending.add(cb);
                    }
                }
            }
        } else if (cb != null) {
            cb.onConnected(connection);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        connection = IAIDLConnection.Stub.asInterface(service);
        connected  = true;
        synchronized (pending) {
            while (!pending.isEmpty()) {
                ConnectionCallback cb = (ConnectionCallback) pending.getFirst();
                pending.removeFirst();
                cb.onConnected(connection);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        connection = null;
        connected  = false;
        synchronized (pending) {
            while (!pending.isEmpty()) {
                ConnectionCallback cb = (ConnectionCallback) pending.getFirst();
                pending.removeFirst();
                cb.onDisconnected();
            }
        }
    }
}
