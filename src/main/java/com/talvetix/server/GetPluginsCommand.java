/*
 * Server side of the plugin-list request: passes the message to DefaultApiHandler's getPlugins,
 * with its params cached on the registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
import com.gartavex.api.handler.DefaultApiHandler;

final class GetPluginsCommand extends Command {
    final DefaultCommandRegistry registry;

    GetPluginsCommand(DefaultCommandRegistry registry, final String name) {
        super(name);
        this.registry = registry;
    }

    public final void execute(final Message msg) throws ProtocolException {
        DefaultApiHandler.getInstance().getPlugins(msg);
    }

    public final RequestParam[] getParams() {
        if (this.registry.pluginParams == null) {
            // Same single result param that PluginLoader declares on the client, so both sides use
            // one list; dispatch still needs a comma and an array after the token.
            this.registry.pluginParams  = new RequestParam[] {
                new RequestParam("", TypedValue.STRING, Param.RESULT_PARAM)
            };
        }
        return this.registry.pluginParams;
    }
}
