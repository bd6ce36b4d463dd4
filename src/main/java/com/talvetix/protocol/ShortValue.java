/*
 * Holds one short for a SHORT Param; values outside the short range fail parsing in ValueParser.
 */
package com.talvetix.protocol;

public final class ShortValue extends TypedValue
{
  public ShortValue()
  {
    setType(TypedValue.SHORT);
  }

  @Override
  public final void setShort(short value)
  {
    this.shortValue = value;
    this.dirty = false;
  }

  @Override
  public final short getShort()
  {
    return this.shortValue;
  }
}
