/*
 * Turns one request string into one response string. getInstance creates the single
 * DefaultCommandRegistry, and its commands are registered from this constructor. dispatch finds
 * the command by the leading token, fills a Message with the JSON values, runs the command and
 * encodes the message into the response. Calls to dispatch are serialized on the registry.
 */
package com.talvetix.server;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.MessageCodec;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.ResponseEngine;
import com.talvetix.protocol.TypedValue;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registry of commands. The part of a request before the first comma
 * (the command name followed by its parameter signature) selects the command;
 * the rest is a JSON array with the values of the input parameters.
 */
public abstract class CommandRegistry {
	private static CommandRegistry registry = null;

	protected CommandRegistry() {
		// Runs before the subclass constructor body and its field initializers, so subclass fields
		// set in registerCommands must not have initializers, or they would overwrite what was set
		// here.
		this.registerCommands();
	}

    public static synchronized CommandRegistry getInstance() {
        if (registry == null) {
            registry = new DefaultCommandRegistry();
        }
        return registry;
    }

    public final synchronized String dispatch(String cmdWithParams) {
        String name = "";
        String data = "";
        int    ret  = 0;
        try {
            // A null request leaves name null, which DefaultCommandRegistry's findCommand answers
            // with null, so it ends in the no-command error.
            name = cmdWithParams == null ? null : cmdWithParams.split(",", 2)[0];
            Command command = findCommand(name);
            if (command != null) {
                Message msg = new Message();
                msg.setName(command.getName());
                msg.setSchema(command.getSignature());
                msg.defineParams(command.getParams());
                if (cmdWithParams == null) {
                    throw new ProtocolException("parsing command is null.");
                }
                // Any declared param, even a result-only one, requires a comma and a JSON array
                // after the token; a command with one result param still needs something like ,[].
                if (msg.getParams().size() > 0) {
                    String[] parts  = cmdWithParams.split(",", 2);
                    if (parts.length < 2) {
                        throw new ProtocolException("parsing command has no params.");
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(parts[1]);
                        // Only parameters of kind 1 or 3 take their value from the request, in order.
                        int i = 0;
                        for (Param param : msg.getParams()) {
                            int kind = param.getKind();
                            if (kind == Param.EXTRA_PARAM || kind == Param.PARAM) {
                                // Values are read by position; too few raise JSONException, which
                                // becomes a ProtocolException, and extra values are ignored.
                                // Example: for uid then serial, the array ["7","A1"] gives uid the
                                // string 7 and serial A1.
                                TypedValue.assign(jsonArray.getString(i), param.getValue());
                                i++;
                            }
                        }
                    } catch (JSONException e) {
                        throw new ProtocolException(e);
                    }
                }

                command.execute(msg);
                data = MessageCodec.encode(msg);
                // On success the name slot carries success and ret is 1. On a ProtocolException it
                // carries the exception message, ret is 0 and data stays empty. Any other
                // exception leaves dispatch uncaught.
                name = "success";
                ret  = 1;
            } else {
                throw new ProtocolException("该功能无法使用，请先升级程序！");
            }
        } catch (ProtocolException e) {
            name = e.getMessage();
            ret  = 0;
        }

        return ResponseEngine.buildResponse(ret, name, data);
    }

    protected abstract void registerCommands();
    protected abstract Command findCommand(final String cmdWithSchema);
}
