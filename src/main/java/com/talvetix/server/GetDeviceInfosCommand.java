/*
 * Command that takes a uid string and passes the filled message to DefaultApiHandler's
 * getDeviceInfos; its params are cached on the registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
import com.gartavex.api.handler.DefaultApiHandler;

final class GetDeviceInfosCommand extends Command {
    final DefaultCommandRegistry registry;

    GetDeviceInfosCommand(DefaultCommandRegistry registry, final String name) {
        super(name);
        this.registry = registry;
    }

    public final void execute(final Message msg) throws ProtocolException {
        DefaultApiHandler.getInstance().getDeviceInfos(msg);
    }

    public final RequestParam[] getParams() {
        if (this.registry.deviceInfoParams == null) {
            // Order matters: uid is the only PARAM and takes the first JSON value, so ["u1"] gives
            // uid u1, while the unnamed RESULT_PARAM takes no value.
            this.registry.deviceInfoParams  = new RequestParam[] {
                new RequestParam("uid", TypedValue.STRING, Param.PARAM), new RequestParam("", TypedValue.STRING, Param.RESULT_PARAM)
            };
        }
        return this.registry.deviceInfoParams;
    }
}
