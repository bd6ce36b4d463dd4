/*
 * Command that takes carstream and errorcode strings and passes the filled message to
 * DefaultApiHandler's postCarInfo; its params are cached on the registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
import com.gartavex.api.handler.DefaultApiHandler;

final class PostCarInfoCommand extends Command {
    final DefaultCommandRegistry registry;

	PostCarInfoCommand(DefaultCommandRegistry registry, final String name) {
		super(name);
        this.registry = registry;
	}

    @Override
    public final void execute(final Message msg) throws ProtocolException {
        DefaultApiHandler.getInstance().postCarInfo(msg);
    }

    @Override
    public final RequestParam[] getParams() {
        if (this.registry.carInfoParams == null) {
            // Two inputs come first, then three RESULT_PARAM entries, code, msg and result, which
            // take no request values; ["stream","E1"] fills carstream and errorcode in that order.
            // Adding an input changes the signature, so clients must then send the new token.
            this.registry.carInfoParams  = new RequestParam[] {
                new RequestParam("carstream", TypedValue.STRING, Param.PARAM),
                new RequestParam("errorcode", TypedValue.STRING, Param.PARAM),
                new RequestParam("code", TypedValue.INT, Param.RESULT_PARAM),
                new RequestParam("msg", TypedValue.STRING, Param.RESULT_PARAM),
                new RequestParam("result", TypedValue.STRING, Param.RESULT_PARAM)
            };
        }
        return this.registry.carInfoParams;
    }
}
