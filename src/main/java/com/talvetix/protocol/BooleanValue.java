/*
 * Holds a single boolean for a BOOLEAN Param, overriding the base accessors that would otherwise
 * throw an invalid-access ProtocolException.
 */
package com.talvetix.protocol;

/**
 * 
 * @describe 布尔类型
 *
 */
public final class BooleanValue extends TypedValue{

    public BooleanValue(){
        setType(TypedValue.BOOLEAN);
    }

    @Override
    public final void setBoolean(boolean value){
        this.booleanValue = value;
        this.dirty = false;
    }

    @Override
    public final boolean getBoolean(){
        return this.booleanValue;
    }
}
