/*
 * Maps JSON null in both directions through one shared instance: any input object becomes a new
 * NullValue node, and any NullValue node becomes the JSONObject.NULL sentinel. getJavaType reports
 * that sentinel's runtime class as the Java type this adapter handles.
 */
package com.galritix.a.convert;

import com.galritix.a.model.NullValue;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

import org.json.JSONObject;

public final class NullConverter implements TypeAdapter
{
	  public static final NullConverter INSTANCE = new NullConverter();
	  
	  private NullConverter()
	  {
	  }
	  
	  @Override
	  public final Node toNode(ObjectMapper mapper,Object object){
	    return new NullValue();
	  }
	  
	  @Override
	  public final Class<?> getJavaType(){
	    return JSONObject.NULL.getClass();
	  }
	  
	  @Override
	  public final Object fromNode(ObjectMapper mapper,TypeRef typeRef,Node node){
	    return JSONObject.NULL;
	  }
	  
	  @Override
	  public final Class<NullValue> getNodeType(){
	    return NullValue.class;
	  }
}
