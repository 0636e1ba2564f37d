/*
 * Node wrapping a Number by reference. getNumber returns that same object, and toString uses the
 * Number's own text.
 */
package com.galritix.a.model;

import com.galritix.mapper.Node;

public class NumberValue
  implements Node
{
  private Number number;
  
  public NumberValue(Number number)
  {
    this.number = number;
  }
  
  public final Number getNumber()
  {
    return this.number;
  }
  
  @Override
  public String toString()
  {
    return this.number.toString();
  }
}
