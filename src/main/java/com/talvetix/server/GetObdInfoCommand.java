/*
 * Command that takes uid and serial strings and passes the filled message to DefaultApiHandler's
 * getObdLatestInfo; its params are cached on the registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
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

    public final RequestParam[] getParams() {
        if (this.registry.obdInfoParams == null) {
            // uid and serial take the first and second JSON values, so ["u1","s9"] sets them in
            // that order; the last entry uses kind Param.RESULT, and the signature is built from
            // all three.
            this.registry.obdInfoParams  = new RequestParam[] {
                new RequestParam("uid", TypedValue.STRING, Param.PARAM), new RequestParam("serial", TypedValue.STRING, Param.PARAM), new RequestParam("", TypedValue.STRING, Param.RESULT)
            };
        }
        return this.registry.obdInfoParams;
    }
}
