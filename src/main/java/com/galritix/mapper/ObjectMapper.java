/*
 * Routes values between Java objects and Node trees through registered TypeAdapters. It keeps one
 * registry keyed by Java class for serialising and one keyed by node class for deserialising.
 * Adapters must be registered before any conversion, and they call back into the mapper for nested
 * values.
 */
package com.galritix.mapper;

import com.galritix.a.model.NullValue;

import java.util.HashMap;
import java.util.Map;

public class ObjectMapper {

    private Map<Class<?>, TypeAdapter> adaptersByClass = new HashMap<Class<?>, TypeAdapter>();
    private Map<Class<? extends Node>, TypeAdapter> adaptersByNode = new HashMap<Class<? extends Node>, TypeAdapter>();

    /**
     * Registering a second adapter for the same Java or node class replaces the first in that map
     * only.
     */
    public final ObjectMapper registerAdapters(TypeAdapter[] adapters) {
        for (TypeAdapter adapter : adapters) {
            adaptersByClass.put(adapter.getJavaType(), adapter);
            adaptersByNode.put(adapter.getNodeType(), adapter);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public final <T> T convert(TypeRef type, Node input) throws MappingException {

        if (input == null) {
            input = new NullValue();
        }
        // Lookup uses the exact node class with no superclass search, so a node subclass needs its
        // own adapter.
        TypeAdapter adapter = adaptersByNode.get(input.getClass());
        if (adapter == null) {
            throw new MappingException("There is no suitable adapter registered to write " + input.getClass().getCanonicalName());
        }
        // The cast is unchecked, so a mismatch with the caller's expected type shows up as a
        // ClassCastException at the caller, not here.
        return (T) adapter.fromNode(this, type, input);
    }

    public final <T> T readAs(Class<T> clazz, Node input) throws MappingException {
        return convert(new TypeRef(clazz), input);
    }

    public final Node toNode(Object input) throws MappingException {

        if (input != null) {
            Class<?> clazz = input.getClass();
            TypeAdapter adapter;
            // Walks up superclasses until an adapter is found, never interfaces; e.g. an
            // ArrayList, with only AbstractCollection registered, is matched on the third step
            // after ArrayList and AbstractList.
            do {
                adapter = adaptersByClass.get(clazz);
                if (adapter == null) {
                    clazz = clazz.getSuperclass();
                }
            } while ((adapter == null) && (clazz != null));

            if ((clazz == null) || (adapter == null)) {
                throw new MappingException("There is no suitable adapter registered to read " + input.getClass().getCanonicalName());
            }
            return adapter.toNode(this, input);
        } else {
            return new NullValue();
        }
    }

    public final Object toObject(Node input) throws MappingException {
        // Passes a TypeRef with no class, so adapters that need a target type, such as the bean
        // adapter, reject the call.
        return convert(new TypeRef(), input);
    }
}
