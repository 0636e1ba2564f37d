/*
 * Node holding a map from member names to child nodes. The caller's map is kept as given, so later
 * changes to it show through getEntries.
 */
package com.galritix.a.model;

import com.galritix.mapper.Node;

import java.util.Map;

public class ObjectValue
  implements Node
{
  private Map<String, Node> entries;
  
  public ObjectValue(Map<String, Node> entries)
  {
    this.entries = entries;
  }
  
  public final Map<String, Node> getEntries()
  {
    return this.entries;
  }
  
  @Override
  public String toString()
  {
    return this.entries.toString();
  }
}
