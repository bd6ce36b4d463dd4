/*
 * Holds one double for a DOUBLE Param, overriding the base setter and getter that otherwise throw
 * an invalid-access ProtocolException.
 */
package com.talvetix.protocol;

/**
 * 
 * @describe double类型
 *
 */
public final class DoubleValue extends TypedValue{

    public DoubleValue(){
        setType(TypedValue.DOUBLE);
    }

    @Override
    public final void setDouble(double value){
        this.doubleValue = value;
        this.dirty = false;
    }

    @Override
    public final double getDouble(){
        return this.doubleValue;
    }
}
