/*
 * Converts org.json objects to ObjectValue nodes and back, converting each member value through
 * the ObjectMapper. Both directions drop null members: toNode skips entries whose converted node
 * is a NullValue, and fromNode skips null keys and values that come back as null or
 * JSONObject.NULL. The node map is a HashMap, so member order is not kept.
 */
package com.galritix.a.convert;

import com.galritix.a.model.NullValue;
import com.galritix.a.model.ObjectValue;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectConverter implements TypeAdapter{
	public static final JsonObjectConverter INSTANCE = new JsonObjectConverter();
	  
	  private JsonObjectConverter()
	  {
	  }
	  
	  @Override
	  public final Node toNode(ObjectMapper mapper, Object object)
	    throws MappingException
	  {
	    JSONObject json = (JSONObject)object;
	    Map<String, Node> map = new HashMap<String, Node>();
	    Iterator<String> it = json.keys();
	    while (it.hasNext()) {
	      String key = it.next();
	      Node node = mapper.toNode(json.opt(key));
	      // Example: {"a":1,"b":null} keeps only "a" when the mapper turns JSONObject.NULL into a
	      // NullValue, so a round trip loses "b".
	      if (!(node instanceof NullValue)) {
	        map.put(key, node);
	      }
	    }
	    return new ObjectValue(map);
	  }
	  
	  @Override
	  public final Class<?> getJavaType()
	  {
	    return JSONObject.class;
	  }
	  
	  @Override
	  public final Object fromNode(ObjectMapper mapper,TypeRef typeRef,Node node)
	    throws MappingException
	  {
	    ObjectValue objectValue = (ObjectValue)node;
	    JSONObject json = new JSONObject();
	    try
	    {
	      Iterator<String> it = objectValue.getEntries().keySet().iterator();
	      while (it.hasNext())
	      {
	        String key = it.next();
	        if (key != null)
	        {
	          // Each value is fetched again by its key and converted by the mapper before the null
	          // checks below.
	          Object value = mapper.toObject(objectValue.getEntries().get(key));
	          if ((value != null) && (value != JSONObject.NULL)) {
	            json.put(key, value);
	          }
	        }
	      }

	    }
	    catch (JSONException e)
	    {
	      // A member that JSONObject refuses, such as a non-finite number, fails the conversion.
	      throw new MappingException(e.getMessage());
	    }
	    return json;
	  }
	  
	  @Override
	  public final Class<ObjectValue> getNodeType()
	  {
	    return ObjectValue.class;
	  }
}
