/*
 * Converts org.json arrays to ArrayValue nodes and back, handing each element to the ObjectMapper
 * so that nested arrays, objects and scalars are converted by whichever adapters it holds. Element
 * order is kept in both directions, and an empty array maps to an ArrayValue with an empty list.
 */
package com.galritix.a.convert;

import com.galritix.a.model.ArrayValue;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class JsonArrayConverter implements TypeAdapter
{
  public static final JsonArrayConverter INSTANCE = new JsonArrayConverter();
  
  private JsonArrayConverter()
  {
  }
  
  @Override
  public final Node toNode(ObjectMapper mapper, Object object)
    throws MappingException
  {
    JSONArray array = (JSONArray)object;
    List<Node> list = new ArrayList<Node>();
    // The index runs from 0 to length() - 1, so every slot is read, and a JSONObject.NULL element
    // is converted and kept in place, not dropped as JsonObjectConverter drops null members.
    for (int i = 0; i < array.length(); i++) {
      list.add(mapper.toNode(array.opt(i)));
    }
    return new ArrayValue(list);
  }
  
  @Override
  public final Class<?> getJavaType()
  {
    return JSONArray.class;
  }
  
  @Override
  public final Object fromNode(ObjectMapper mapper,TypeRef typeRef,Node node)
    throws MappingException
  {
    List<Node> list = ((ArrayValue)node).getItems();
    JSONArray array = new JSONArray();
    for (Node item : list) {
    	// put appends to the end, so each item keeps its list position.
    	array.put(mapper.toObject(item));
    }
    return array;
  }
  
  @Override
  public final Class<ArrayValue> getNodeType()
  {
    return ArrayValue.class;
  }
}
