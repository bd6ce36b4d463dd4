/*
 * Command taking uid and serial strings, startTime and endTime dates, an int n and a double
 * radius; it passes the filled message to DefaultApiHandler's getTrackData, with its params cached
 * on the registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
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

    public final RequestParam[] getParams() {
        if (this.registry.trackDataParams == null) {
            // The six PARAM entries read JSON values in this order, each as a string handed to
            // TypedValue.assign with that param's value. Reordering entries changes both the
            // signature and which value lands where. Example: in ["u1","s9",start,end,"5","2.5"]
            // the fifth value goes to n and the sixth to radius.
            this.registry.trackDataParams  = new RequestParam[] {
                new RequestParam("uid",      TypedValue.STRING, Param.PARAM),
                new RequestParam("serial",   TypedValue.STRING, Param.PARAM),
                new RequestParam("startTime",TypedValue.DATE, Param.PARAM),
                new RequestParam("endTime",  TypedValue.DATE, Param.PARAM),
                new RequestParam("n",        TypedValue.INT, Param.PARAM),
                new RequestParam("radius",   TypedValue.DOUBLE, Param.PARAM),
                new RequestParam("",         TypedValue.STRING, Param.RESULT)
            };
        }
        return this.registry.trackDataParams;
    }
}
