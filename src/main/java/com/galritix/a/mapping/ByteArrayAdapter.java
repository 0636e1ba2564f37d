/*
 * Maps byte arrays to BytesValue nodes and back, optionally handing the bytes to a String target
 * as Base64 text.
 */
package com.galritix.a.mapping;

import com.galritix.mapper.util.Base64;
import com.galritix.a.model.BytesValue;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

public final class ByteArrayAdapter implements TypeAdapter {

    public final static ByteArrayAdapter INSTANCE = new ByteArrayAdapter();

    private ByteArrayAdapter() {

    }

    @Override
    public final Node toNode(ObjectMapper converter, Object input) {
        return new BytesValue((byte[]) input);
    }

    /**
     * A byte[] value's superclass is Object, so ObjectMapper.toNode must find this exact
     * registration before it falls back to the Object adapter.
     */
    @Override
    public final Class<byte[]> getJavaType() {
        return byte[].class;
    }

    @Override
    public final Object fromNode(ObjectMapper converter, TypeRef type, Node data) {
        final byte[] bytes = ((BytesValue) data).getBytes();
        // A String target gets Base64 text, the reverse of StringAdapter decoding Base64 for a
        // byte[] target; any other target receives the raw array.
        return type.getRawClass() == String.class ? Base64.encode(bytes) : bytes;
    }

    @Override
    public final Class<BytesValue> getNodeType() {
        return BytesValue.class;
    }
}
