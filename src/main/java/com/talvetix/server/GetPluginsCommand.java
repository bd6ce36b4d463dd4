package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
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

    /**
     * Nothing is read from the request. Because the list is non-empty, dispatch still needs a JSON
     * array after the comma, such as []. PluginLoader declares the same list.
     */
    public final RequestParam[] getParams() {
        if (this.registry.pluginParams == null) {
            this.registry.pluginParams  = new RequestParam[] {
                new RequestParam("", 6, 2)
            };
        }
        return this.registry.pluginParams;
    }
}
