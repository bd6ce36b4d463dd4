/*
 * Command that takes a uid string and passes the filled message to DefaultApiHandler's
 * getPushData; its params are cached on the registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
import com.gartavex.api.handler.DefaultApiHandler;

final class GetPushDataCommand extends Command {
    final DefaultCommandRegistry registry;

    GetPushDataCommand(DefaultCommandRegistry registry, final String name) {
        super(name);
        this.registry = registry;
    }

    public final void execute(final Message msg) throws ProtocolException {
        DefaultApiHandler.getInstance().getPushData(msg);
    }

    public final RequestParam[] getParams() {
        if (this.registry.pushDataParams == null) {
            // uid takes the first JSON value, so ["u1"] gives uid u1; the second param uses kind
            // Param.RESULT, like the OBD and track commands.
            this.registry.pushDataParams  = new RequestParam[] {
                new RequestParam("uid", TypedValue.STRING, Param.PARAM), new RequestParam("", TypedValue.STRING, Param.RESULT)
            };
        }
        return this.registry.pushDataParams;
    }
}
