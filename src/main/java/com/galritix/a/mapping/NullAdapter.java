/*
 * Handles NullValue nodes, producing a NullValue when serialising and a type-dependent empty value
 * when deserialising.
 */
package com.galritix.a.mapping;

import com.galritix.a.model.NullValue;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

import java.util.Collections;
import java.util.List;

public final class NullAdapter implements TypeAdapter {

    public final static NullAdapter INSTANCE = new NullAdapter();

    private NullAdapter() {

    }

    @Override
    public final Node toNode(ObjectMapper converter, Object input) {
        return new NullValue();
    }

    @Override
    public final Class<?> getJavaType() {
        // Registered under the null key, which HashMap allows; ObjectMapper.toNode turns null
        // inputs into a NullValue before any lookup.
        return null;
    }

    @Override
    public final Object fromNode(ObjectMapper converter, TypeRef type, Node data) {
        // Only exact class matches count: a String target gets "", a target of exactly List gets
        // an immutable empty list, and anything else, including ArrayList, gets null.
        return type.getRawClass() == String.class ? "" : type.getRawClass() == List.class ? Collections.emptyList() : null;
    }

    @Override
    public final Class<NullValue> getNodeType() {
        return NullValue.class;
    }
}
