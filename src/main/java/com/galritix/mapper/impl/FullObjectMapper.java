/*
 * ObjectMapper preloaded with the mapping adapters, including the bean adapter registered for
 * Object, so any class with no nearer adapter is treated as a bean. Each static call builds a new
 * mapper. Bean introspection is still reused through the bean adapter's static property cache.
 */
package com.galritix.mapper.impl;

import com.galritix.a.mapping.BeanAdapter;
import com.galritix.a.mapping.BooleanAdapter;
import com.galritix.a.mapping.ByteArrayAdapter;
import com.galritix.a.mapping.CollectionAdapter;
import com.galritix.a.mapping.NullAdapter;
import com.galritix.a.mapping.NumberAdapter;
import com.galritix.a.mapping.StringAdapter;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;

public final class FullObjectMapper extends ObjectMapper {

    /**
     * All seven adapters use distinct Java and node classes, so their order does not change any
     * lookup.
     */
    private static TypeAdapter[] adapters = {
            BeanAdapter.INSTANCE,
            StringAdapter.INSTANCE,
            NullAdapter.INSTANCE,
            NumberAdapter.INSTANCE,
            CollectionAdapter.INSTANCE,
            BooleanAdapter.INSTANCE,
            ByteArrayAdapter.INSTANCE };
    
    public FullObjectMapper() {
        registerAdapters(adapters);
    }
    
    public static Node encode(Object input) throws MappingException {
        return new FullObjectMapper().toNode(input);
    }
    
    /**
     * The class supplies the target type the bean adapter needs; for an abstract class the node
     * must also carry a discriminant.
     */
    public static <T> T decode(Class<T> clazz, Node input) throws MappingException {
        return new FullObjectMapper().readAs(clazz, input);
    }
}
