/*
 * Holds one int for an INT Param; only these overrides avoid the base class's invalid-access
 * ProtocolException.
 */
package com.talvetix.protocol;

/**
 * 
 * @describe int类型
 *
 */
public final class IntValue extends TypedValue{

    public IntValue(){
        setType(TypedValue.INT);
    }

    @Override
    public final void setInt(int value){
        this.intValue = value;
        this.dirty = false;
    }

    @Override
    public final int getInt(){
        return this.intValue;
    }

}
