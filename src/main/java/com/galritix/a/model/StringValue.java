/*
 * Node wrapping one String; toString returns that text itself, without quotes or escaping.
 */
package com.galritix.a.model;

import com.galritix.mapper.Node;

public class StringValue
  implements Node
{
  private String text;
  
  public StringValue(String text)
  {
    this.text = text;
  }
  
  public final String getText()
  {
    return this.text;
  }
  
  @Override
  public String toString()
  {
    return this.text;
  }
}
