/*
 * Converts between Number objects and NumberValue nodes through a shared instance. The node stores
 * the Number itself, and fromNode returns that same object, so the subtype survives a round trip:
 * an Integer 5 comes back as an Integer and a Double 2.5 as a Double.
 */
package com.galritix.a.convert;

import com.galritix.a.model.NumberValue;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

public final class NumberConverter implements TypeAdapter{
	public static final NumberConverter INSTANCE = new NumberConverter();
	
	@Override
	public final Node toNode(ObjectMapper mapper,Object object){
		return new NumberValue((Number)object);
	}
	
	@Override
	public final Class<?> getJavaType(){
		return Number.class;
	}
	
	@Override
	public final Object fromNode(ObjectMapper mapper,TypeRef type,Node node){
		return ((NumberValue) node).getNumber();
	}
	
	@Override
	public final Class<NumberValue> getNodeType(){
		return NumberValue.class;
	}
}
