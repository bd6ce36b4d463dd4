/*
 * Command whose only param has kind Param.RESULT; it passes the message to DefaultApiHandler's
 * getPidItems, with its params cached on the registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
import com.gartavex.api.handler.DefaultApiHandler;

final class GetPidItemsCommand extends Command {
    final DefaultCommandRegistry registry;

	GetPidItemsCommand(DefaultCommandRegistry registry, final String name) {
		super(name);
        this.registry = registry;
	}

    public final void execute(final Message msg) throws ProtocolException {
        DefaultApiHandler.getInstance().getPidItems(msg);
    }

    public final RequestParam[] getParams() {
        if (this.registry.pidItemsParams == null) {
            // The list is not empty, so dispatch still expects a comma and a JSON array after the
            // request token, even though this single entry has kind Param.RESULT.
            this.registry.pidItemsParams  = new RequestParam[] {
                new RequestParam("", TypedValue.STRING, Param.RESULT)
            };
        }
        return this.registry.pidItemsParams;
    }
}
