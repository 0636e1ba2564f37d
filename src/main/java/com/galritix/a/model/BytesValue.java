/*
 * Node wrapping a byte array by reference. Its toString gives the array's type-and-hash identity
 * string, not the array's contents.
 */
package com.galritix.a.model;

import com.galritix.mapper.Node;

public class BytesValue
  implements Node
{
  private byte[] bytes;
  
  public BytesValue(byte[] bytes)
  {
    this.bytes = bytes;
  }
  
  public final byte[] getBytes()
  {
    return this.bytes;
  }
  
  @Override
  public String toString()
  {
    return this.bytes.toString();
  }
}
