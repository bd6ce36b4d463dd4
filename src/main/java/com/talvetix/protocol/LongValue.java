/*
 * Holds one long for a LONG Param; other typed accessors fall through to the base class and throw
 * ProtocolException.
 */
package com.talvetix.protocol;

/**
 * 
 * @describe Long类型
 *
 */
public final class LongValue extends TypedValue{

    public LongValue()
    {
        setType(TypedValue.LONG);
    }

    @Override
    public final void setLong(long value){
        this.longValue = value;
        this.dirty = false;
    }

    @Override
    public final long getLong(){
        return this.longValue;
    }
}
