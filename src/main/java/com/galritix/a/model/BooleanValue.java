/*
 * Node wrapping one boolean that is fixed at construction; toString prints it as the literal true
 * or false.
 */
package com.galritix.a.model;

import com.galritix.mapper.Node;

public class BooleanValue
  implements Node
{
  private boolean value;
  
  public BooleanValue(boolean value)
  {
    this.value = value;
  }
  
  public final boolean getValue()
  {
    return this.value;
  }
  
  @Override
  public String toString()
  {
    return this.value ? "true" : "false";
  }
}
