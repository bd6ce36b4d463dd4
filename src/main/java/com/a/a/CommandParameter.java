package com.a.a;

/**
 * One parameter of a prepared command: its definition and its value for this call.
 */
public final class CommandParameter {
	final ParamDef def;
	private final ParamValue value = new ParamValue();

	CommandParameter(ParamDef def) {
		this.def = def;
	}

	public ParamValue getValue() {
		return this.value;
	}
}
