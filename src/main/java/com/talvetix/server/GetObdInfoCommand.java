package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.gartavex.api.handler.DefaultApiHandler;

final class GetObdInfoCommand extends Command {
    final DefaultCommandRegistry registry;

    GetObdInfoCommand(DefaultCommandRegistry registry, final String name) {
        super(name);
        this.registry = registry;
    }

    public final void execute(final Message msg) throws ProtocolException {
        DefaultApiHandler.getInstance().getObdLatestInfo(msg);
    }

    /**
     * uid and serial are read from request positions 0 and 1. The unnamed third entry is not taken
     * from the request.
     */
    public final RequestParam[] getParams() {
        if (this.registry.uidSerialParams == null) {
            this.registry.uidSerialParams  = new RequestParam[] {
                new RequestParam("uid", 6, 1), new RequestParam("serial", 6, 1), new RequestParam("", 6, 4)
            };
        }
        return this.registry.uidSerialParams;
    }
}
