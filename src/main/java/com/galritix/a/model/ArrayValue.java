/*
 * Node holding a list of child nodes. It keeps the caller's list reference, so later changes to
 * that list show through getItems and toString.
 */
package com.galritix.a.model;

import com.galritix.mapper.Node;

import java.util.List;

public class ArrayValue
  implements Node
{
  private List<Node> items;
  
  public ArrayValue(List<Node> items)
  {
    this.items = items;
  }
  
  public final List<Node> getItems()
  {
    return this.items;
  }
  
  @Override
  public String toString()
  {
    return this.items.toString();
  }
}
