/*
 * Base holder for one typed protocol value, with a field for every supported type and a type code
 * set by the subclass constructor. Every base getter and setter throws, so only the pair
 * overridden by the matching subclass works. toString renders the value as text for encoding.
 * assign parses decoded text back into the value through ValueParser.
 */
package com.talvetix.protocol;

import java.util.Date;

/**
 * 
 * @describe 参数值
 * 
 */
public abstract class TypedValue{

    /**
     * These codes are appended to Message's schema, so changing one changes every command string.
     * Example: INT=2 and STRING=6 give "266".
     */
    public static final int NONE = -1;
    public static final int BOOLEAN = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int LONG = 3;
    public static final int DOUBLE = 4;
    public static final int DATE = 5;
    public static final int STRING = 6;
	
    protected int type = NONE;
    /**
     * When true, toText yields the text null; every typed setter clears it.
     */
    protected boolean dirty = false;
    protected boolean booleanValue;
    protected short shortValue;
    protected int intValue;
    protected long longValue;
    protected double doubleValue;
    protected Date dateValue = null;
    protected String stringValue = null;

    protected TypedValue(){
        this.type = NONE;
    }

    private static String toText(TypedValue value){
        String str = "";
        // The peer receives this as the string null inside the array, not as JSON null.
        if ((value == null) || (value.type == NONE) || value.dirty)return "null";

        try{
        	// 各分支先确保单例已创建
        	switch (value.type)
	        {
	            case TypedValue.BOOLEAN: 
	            	ValueParser.getInstance();
	            	str = "" + value.getBoolean(); break;
	            case TypedValue.SHORT:
	            	ValueParser.getInstance();
	            	str = "" + value.getShort(); break;
	            case TypedValue.INT: 
	            	ValueParser.getInstance();
	            	str = "" + value.getInt(); break;
	            case TypedValue.LONG: 
	            	ValueParser.getInstance();
	            	str = "" + value.getLong(); break;
	            case TypedValue.DOUBLE:
	            	ValueParser.getInstance();
	            	str = "" + value.getDouble(); break;
	            case TypedValue.STRING: 
	            	ValueParser.getInstance();
	                 // A null String is returned as is, so toString can return null.
	                 str = value.getString(); 
	                 break;
	            case TypedValue.DATE:
	            	  // Formatted as yyyy-MM-dd HH:mm:ss.SSS, and a null Date gives null; this
	            	  // case then falls into default, which does nothing further.
	            	  str = ValueParser.getInstance().formatDate(value.getDate());
	            default: break;
	        }
        } catch (ProtocolException e){}
        return str;
    }

    /**
     * Parses arg by value's type code and stores it through the typed setter, which also clears
     * dirty. Parse failures surface as ProtocolException from ValueParser, and a NONE type throws
     * unknown type. Example: arg 7 into an IntValue stores 7.
     */
    public static void assign(String arg, TypedValue value) 
    	throws ProtocolException{
    	switch (value.type){
            case BOOLEAN:
            	value.setBoolean(ValueParser.getInstance().parseBoolean(arg)); break;
            case SHORT: 
            	value.setShort(ValueParser.getInstance().parseShort(arg)); break;
            case INT:
            	value.setInt(ValueParser.getInstance().parseInt(arg)); break;
            case LONG:
            	value.setLong(ValueParser.getInstance().parseLong(arg)); break;
            case DOUBLE:
            	value.setDouble(ValueParser.getInstance().parseDouble(arg)); break;
            case STRING:
            	ValueParser.getInstance();
                // Strings are stored unparsed, including null.
                value.setString(arg); 
                break;
            case DATE:
            	value.setDate(ValueParser.getInstance().parseDate(arg)); break;
            default: 
            	throw new ProtocolException("unknown type");
    	}
    }

    /**
     * Shared by all base accessors so a wrong-type call fails with one message.
     */
    private static void throwInvalidAccess()
    throws ProtocolException{
    	throw new ProtocolException("Invalid type access");
    }
    
    public void setDouble(double value) throws ProtocolException{
    	throwInvalidAccess();
    }

    public void setInt(int value) throws ProtocolException{
    	throwInvalidAccess();
    }

    public void setLong(long value) throws ProtocolException{
    	throwInvalidAccess();
    }

    public void setString(String value) throws ProtocolException{
    	throwInvalidAccess();
    }

    public void setDate(Date value) throws ProtocolException{
    	throwInvalidAccess();
    }

    public void setShort(short value) throws ProtocolException{
    	throwInvalidAccess();
    }

    public void setBoolean(boolean value) throws ProtocolException{
    	throwInvalidAccess();
    }

    public boolean getBoolean() throws ProtocolException{
    	throwInvalidAccess(); 
    	// Unreachable, since the call above always throws.
    	return false;
    }

    public double getDouble() throws ProtocolException{
    	throwInvalidAccess(); 
    	return 0.0D;
    }

    public int getInt() throws ProtocolException{
    	throwInvalidAccess(); 
    	return 0;
    }

    public long getLong() throws ProtocolException{
    	throwInvalidAccess(); 
    	return 0L;
    }

    public short getShort() throws ProtocolException{
    	throwInvalidAccess(); 
    	return 0;
    }

    public Date getDate() throws ProtocolException{
    	throwInvalidAccess(); 
    	return null;
    }

    public String getString() throws ProtocolException{
    	throwInvalidAccess(); 
    	return null;
    }
  
    @Override
    public String toString(){
        return toText(this);
    }

    /**
     * Called from each subclass constructor; the stored code steers both toText and assign.
     */
    protected final void setType(int type){
        this.type = type;
    }
    
}
