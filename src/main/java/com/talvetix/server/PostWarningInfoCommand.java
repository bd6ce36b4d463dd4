package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.gartavex.api.handler.DefaultApiHandler;

final class PostWarningInfoCommand extends Command {
    final DefaultCommandRegistry registry;

    PostWarningInfoCommand(DefaultCommandRegistry registry, final String name) {
        super(name);
        this.registry = registry;
    }

    public final void execute(final Message msg) throws ProtocolException {
        DefaultApiHandler.getInstance().postWarningInfo(msg);
    }

    /**
     * uid, serial, warntype, lng, lat and radius are read from request positions 0 to 5. code and
     * msg are not taken from the request. Changing this list changes the signature clients must
     * send.
     */
    public final RequestParam[] getParams() {
        if (this.registry.warningInfoParams == null) {
            this.registry.warningInfoParams  = new RequestParam[] {
                new RequestParam("uid", 6, 1),
                new RequestParam("serial", 6, 1),
                new RequestParam("warntype", 6, 1),
                new RequestParam("lng", 4, 1),
                new RequestParam("lat", 4, 1),
                new RequestParam("radius", 4, 1),
                new RequestParam("code", 2, 2),
                new RequestParam("msg", 6, 2)
            };
        }
        return this.registry.warningInfoParams;
    }
}
