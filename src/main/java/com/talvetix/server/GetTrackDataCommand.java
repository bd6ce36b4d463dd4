package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.gartavex.api.handler.DefaultApiHandler;

final class GetTrackDataCommand extends Command {
    final DefaultCommandRegistry registry;

    GetTrackDataCommand(DefaultCommandRegistry registry, final String name) {
        super(name);
        this.registry = registry;
    }

    public final void execute(final Message msg) throws ProtocolException {
        DefaultApiHandler.getInstance().getTrackData(msg);
    }

    /**
     * Six inputs are read in order from request positions 0 to 5: uid, serial, startTime, endTime,
     * n and radius. Reordering them changes both the signature and which value lands where.
     */
    public final RequestParam[] getParams() {
        if (this.registry.trackDataParams == null) {
            this.registry.trackDataParams  = new RequestParam[] {
                new RequestParam("uid",      6, 1),
                new RequestParam("serial",   6, 1),
                new RequestParam("startTime",5, 1),
                new RequestParam("endTime",  5, 1),
                new RequestParam("n",        2, 1),
                new RequestParam("radius",   4, 1),
                new RequestParam("",         6, 4)
            };
        }
        return this.registry.trackDataParams;
    }
}
