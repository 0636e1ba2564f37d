/*
 * Maps BytesValue nodes back to objects through one shared instance behind a private constructor.
 * fromNode passes the node's byte array to Base64.encode and returns the result, so the caller
 * gets the encoded form rather than the raw bytes.
 */
package com.galritix.a.convert;

import com.galritix.a.model.BytesValue;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;
import com.galritix.mapper.util.Base64;

public final class ByteArrayConverter implements TypeAdapter
{
  public static final ByteArrayConverter INSTANCE = new ByteArrayConverter();
  
  private ByteArrayConverter()
  {
  }
  
  @Override
  public final Node toNode(ObjectMapper mapper,Object object)
  {
    return null;
  }
  
  @Override
  public final Object fromNode(ObjectMapper mapper,TypeRef typeRef,Node node)
  {

    // The node must be a BytesValue; any other node type fails in the cast.
    return Base64.encode(((BytesValue)node).getBytes());
  }
  
  @Override
  public final Class<BytesValue> getNodeType()
  {
    return BytesValue.class;
  }
  
  @Override
  public final Class<?> getJavaType()
  {
    return null;
  }
}
