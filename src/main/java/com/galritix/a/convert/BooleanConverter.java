/*
 * Converts between Boolean objects and BooleanValue nodes through one shared instance, since the
 * constructor is private. toNode unboxes the Boolean, and fromNode boxes the node's flag with
 * Boolean.valueOf, so true becomes a node printing "true" and comes back as Boolean.TRUE.
 */
package com.galritix.a.convert;

import com.galritix.a.model.BooleanValue;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

public final class BooleanConverter implements TypeAdapter
{ 
	public static final BooleanConverter INSTANCE = new BooleanConverter();
	  
	private BooleanConverter()
	{
	}
	  
	@Override
	public final Node toNode(ObjectMapper mapper,Object object){
		return new BooleanValue(((Boolean)object).booleanValue());
	}
	  
	@Override
	public final Class<?> getJavaType(){
		return Boolean.class;
	}
	  
	@Override
	public final Object fromNode(ObjectMapper mapper,TypeRef typeRef, Node node){
		return Boolean.valueOf(((BooleanValue)node).getValue());
	}
	  
	@Override
	public final Class<BooleanValue> getNodeType()
	{
		return BooleanValue.class;
	}
}
