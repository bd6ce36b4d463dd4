/*
 * Callback that ServiceConnector answers with either the live connection or a disconnect notice.
 */
package com.talvetix.client;

import com.talvetix.connection.IAIDLConnection;

public abstract class ConnectionCallback {
	public abstract void onConnected(final IAIDLConnection connection);
	public abstract void onDisconnected();
}
