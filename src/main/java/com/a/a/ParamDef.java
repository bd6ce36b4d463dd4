package com.a.a;

/**
 * Definition of one parameter of a server method. Direction 1 is an input, 2 a named output and 4
 * the unnamed return value. The type code says how the value travels: 26 string, 6 Integer,
 * 7 Double, 11 TDateTime, 23 TDBXReader (a table), 37 TJSONObject.
 */
public final class ParamDef {
	public static final int INPUT = 1;

	final String name;
	final int direction;
	final int typeCode;
	final String typeName;

	public ParamDef(String name, int direction, int typeCode, String typeName) {
		this.name = name;
		this.direction = direction;
		this.typeCode = typeCode;
		this.typeName = typeName;
	}
}
