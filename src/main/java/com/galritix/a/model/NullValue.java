/*
 * Stateless node standing for a JSON null; it prints as null.
 */
package com.galritix.a.model;

import com.galritix.mapper.Node;

public class NullValue
  implements Node
{
  @Override
  public String toString()
  {
    return "null";
  }
}
