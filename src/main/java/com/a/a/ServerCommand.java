package com.a.a;

/**
 * One call of a server method: its text ("TSM.GET_City"), its parameters in definition order.
 */
public final class ServerCommand {
	RequestMethod requestType = RequestMethod.GET;
	String text;
	CommandParameter[] parameters = new CommandParameter[0];

	public void setRequestType(RequestMethod requestType) {
		this.requestType = requestType;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void prepare(ParamDef[] defs) {
		this.parameters = new CommandParameter[defs.length];
		for (int i = 0; i < defs.length; i++) {
			this.parameters[i] = new CommandParameter(defs[i]);
		}
	}

	public CommandParameter getParameter(int index) {
		return this.parameters[index];
	}
}
