/*
 * Base class that keeps the sender given at construction and hands it to subclasses through
 * getTransport.
 */
package com.talvetix.client;

import com.talvetix.protocol.ConnectionSender;

public abstract class TransportAware {

    private ConnectionSender transport;

    public TransportAware(final ConnectionSender transport) {
        this.transport = transport;
    }

    public final ConnectionSender getTransport() {
        return transport;
    }
}
