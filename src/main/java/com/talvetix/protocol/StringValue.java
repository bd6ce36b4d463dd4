/*
 * Holds one String for a STRING Param; a null value makes toString return null rather than the
 * text null.
 */
package com.talvetix.protocol;

/**
 * 
 * @describe String类型
 *
 */
public final class StringValue extends TypedValue{

    public StringValue(){
        setType(TypedValue.STRING);
    }

    @Override
    public final void setString(String value){
        this.stringValue = value;
        this.dirty = false;
    }

    @Override
    public final String getString(){
        return this.stringValue;
    }
}
