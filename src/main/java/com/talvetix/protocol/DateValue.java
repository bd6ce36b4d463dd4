/*
 * Holds one Date for a DATE Param; toString formats it through ValueParser and assign parses it
 * back.
 */
package com.talvetix.protocol;

import java.util.Date;

public final class DateValue extends TypedValue{

    public DateValue(){
        setType(TypedValue.DATE);
    }

    @Override
    public final void setDate(Date value){
        this.dateValue = value;
        this.dirty = false;
    }

    @Override
    public final Date getDate(){
        return this.dateValue;
    }
}
