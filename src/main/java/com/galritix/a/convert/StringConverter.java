/*
 * Converts between String objects and StringValue nodes through one shared instance behind a
 * private constructor. The text passes through unchanged in both directions. toNode casts its
 * argument, so a non-String object fails with a ClassCastException, while a null stays null inside
 * the node.
 */
package com.galritix.a.convert;

import com.galritix.a.model.StringValue;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

public final class StringConverter implements TypeAdapter
{
  public static final StringConverter INSTANCE = new StringConverter();
  
  private StringConverter()
  {
  }
  
  @Override
  public final Node toNode(ObjectMapper mapper,Object object){
    return new StringValue((String)object);
  }
  
  @Override
  public final Class<?> getJavaType(){
    return String.class;
  }
  
  @Override
  public final Object fromNode(ObjectMapper mapper,TypeRef typeRef,Node node){
    return ((StringValue)node).getText();
  }
  
  @Override
  public final Class<StringValue> getNodeType()
  {
    return StringValue.class;
  }
}
