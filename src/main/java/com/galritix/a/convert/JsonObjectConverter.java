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

/**
 * Converts between JSONObject and ObjectValue, and drops null members in both directions.
 */
public class JsonObjectConverter implements TypeAdapter{
	public static final JsonObjectConverter INSTANCE = new JsonObjectConverter();
	  
	  private JsonObjectConverter()
	  {
	  }
	  
	  @Override
	  public final Node toNode(ObjectMapper mapper, Object object)
	    throws MappingException
	  {
	    JSONObject object1 = (JSONObject)object;
	    // Uses a HashMap, so the order of the source keys is not kept.
	    Map<String, Node> map = new HashMap<String, Node>();
	    Iterator<String> it = object1.keys();
	    while (it.hasNext()) {
	      String key = (String)it.next();
	      Node node = mapper.toNode(object1.opt(key));
	      // Members that map to NullValue are left out, so {"a":null} becomes an empty
	      // ObjectValue.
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
	    JSONObject obj = new JSONObject();
	    try
	    {
	      Iterator<String> it = objectValue.getEntries().keySet().iterator();
	      while (it.hasNext())
	      {
	        String key = (String)it.next();
	        if (key != null)
	        {
	          Object value = mapper.toObject((Node)objectValue.getEntries().get(key));
	          // Both Java null and JSONObject.NULL are skipped rather than stored.
	          if ((value != null) && (value != JSONObject.NULL)) {
	            obj.put(key, value);
	          }
	        }
	      }

	    }
	    catch (JSONException e)
	    {
	      // A member that JSONObject refuses, such as a non-finite number, fails the conversion.
	      throw new MappingException(e.getMessage());
	    }
	    return obj;
	  }
	  
	  @Override
	  public final Class<ObjectValue> getNodeType()
	  {
	    return ObjectValue.class;
	  }
}
