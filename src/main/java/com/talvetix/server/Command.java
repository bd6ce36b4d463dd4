/*
 * Base for server commands: a name plus an ordered param list. The signature parts of the params
 * are joined and appended to the name to form the key that dispatch compares with the request's
 * leading token.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;

public abstract class Command {
    private String name;
    private String signature = null;

    public Command(final String name) {
        this.name = name;
    }

    public abstract RequestParam[] getParams();

    public abstract void execute(final Message msg) throws ProtocolException;

    public final String getName() {
        return this.name;
    }

    public final boolean matches(final String cmdWithSchema) {
        return (this.name + getSignature()).equals(cmdWithSchema);
    }

    public final String getSignature() {
        // Built once and cached, so getParams must return the same list for the whole life of the
        // command.
        if (this.signature == null) {
            this.signature = "";
            for (RequestParam param : getParams()) {
                this.signature += param.getSignaturePart();
            }
        }
        return this.signature;
    }
}
