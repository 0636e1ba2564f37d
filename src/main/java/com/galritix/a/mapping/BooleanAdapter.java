/*
 * Maps between Boolean objects and BooleanValue nodes in both directions, with no conversion from
 * other value or node types.
 */
package com.galritix.a.mapping;

import com.galritix.a.model.BooleanValue;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

public final class BooleanAdapter implements TypeAdapter {

    public final static BooleanAdapter INSTANCE = new BooleanAdapter();

    private BooleanAdapter() {

    }

    @Override
    public final Node toNode(ObjectMapper converter, Object input) {
        // Boolean is final, so the class lookup in ObjectMapper routes only Boolean instances here
        // and the cast holds.
        return new BooleanValue((Boolean) input);
    }

    @Override
    public final Class<?> getJavaType() {
        return Boolean.class;
    }

    @Override
    public final Object fromNode(ObjectMapper converter, TypeRef type, Node data) {
        // Returns the node's value whatever the requested type, so the target must accept a
        // boolean.
        return ((BooleanValue) data).getValue();
    }

    @Override
    public final Class<BooleanValue> getNodeType() {
        return BooleanValue.class;
    }
}
