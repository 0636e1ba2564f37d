/*
 * Maps String objects to StringValue nodes and back, and lets a string node fill a boolean or
 * byte[] target.
 */
package com.galritix.a.mapping;

import com.galritix.mapper.util.Base64;
import com.galritix.a.model.StringValue;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

import java.io.IOException;

public final class StringAdapter implements TypeAdapter {

    public final static StringAdapter INSTANCE = new StringAdapter();

    private StringAdapter() {

    }

    @Override
    public final Node toNode(ObjectMapper converter, Object input) {
        return new StringValue((String) input);
    }

    @Override
    public final Class<?> getJavaType() {
        return String.class;
    }

    @Override
    public final Object fromNode(ObjectMapper converter, TypeRef type, Node data) throws MappingException {

        Object result;
        // The text used is the node's toString() result.
        String value = ((StringValue) data).toString();
        // Only the exact lowercase words convert: "true" and "false" work, while "TRUE" or "1"
        // throw.
        if ((type.getRawClass() == Boolean.TYPE) || (type.getRawClass() == Boolean.class)) {
            if (value.equals("true")) {
                result = Boolean.TRUE;
            } else if (value.equals("false")) {
                result = Boolean.FALSE;
            } else {
                throw new MappingException("String can not be casted to a boolean: " + value);
            }
        } else if (type.getRawClass() == byte[].class) {
            try {
                // Decodes Base64 for a byte[] target, the counterpart of ByteArrayAdapter encoding
                // bytes for a String target; undecodable text becomes a MappingException quoting
                // it.
                result = Base64.decode(value);
            } catch (IOException e) {
                throw new MappingException("String can not be base64 decoded: " + value);
            }
        } else {
            // Any other target, including the class-less TypeRef from ObjectMapper.toObject, gets
            // the string itself, so a string node cannot fill a number target.
            result = value;
        }
        return result;
    }

    @Override
    public final Class<? extends Node> getNodeType() {
        return StringValue.class;
    }
}
