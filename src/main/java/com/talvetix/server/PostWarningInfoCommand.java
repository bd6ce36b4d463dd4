/*
 * Command that takes uid, serial and warntype strings plus lng, lat and radius doubles, and passes
 * the filled message to DefaultApiHandler's postWarningInfo; its params are cached on the
 * registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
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

    public final RequestParam[] getParams() {
        if (this.registry.warningInfoParams == null) {
            // The six inputs read JSON values in this order, so lng comes before lat, and the code
            // and msg result params take none. Example: ["u1","s9","w","120.1","30.2","500"] puts
            // 120.1 into lng and 30.2 into lat. The signature is cached from this list, so
            // changing it also changes the token clients must send.
            this.registry.warningInfoParams  = new RequestParam[] {
                new RequestParam("uid", TypedValue.STRING, Param.PARAM),
                new RequestParam("serial", TypedValue.STRING, Param.PARAM),
                new RequestParam("warntype", TypedValue.STRING, Param.PARAM),
                new RequestParam("lng", TypedValue.DOUBLE, Param.PARAM),
                new RequestParam("lat", TypedValue.DOUBLE, Param.PARAM),
                new RequestParam("radius", TypedValue.DOUBLE, Param.PARAM),
                new RequestParam("code", TypedValue.INT, Param.RESULT_PARAM),
                new RequestParam("msg", TypedValue.STRING, Param.RESULT_PARAM)
            };
        }
        return this.registry.warningInfoParams;
    }
}
