/*
 * ObjectMapper preloaded with seven adapters from the convert package. Its static encode and
 * decode build a fresh mapper on each call. decode passes a TypeRef with no class, so the result
 * depends only on the node and the adapter registered for its class.
 */
package com.galritix.mapper.impl;

import com.galritix.a.convert.BooleanConverter;
import com.galritix.a.convert.ByteArrayConverter;
import com.galritix.a.convert.JsonArrayConverter;
import com.galritix.a.convert.JsonObjectConverter;
import com.galritix.a.convert.NullConverter;
import com.galritix.a.convert.NumberConverter;
import com.galritix.a.convert.StringConverter;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;

public final class BasicObjectMapper extends ObjectMapper {

    /**
     * Shared static array that every instance registers in its constructor.
     */
    private static TypeAdapter[] adapters = {
            JsonObjectConverter.INSTANCE,
            StringConverter.INSTANCE,
            NullConverter.INSTANCE,
            NumberConverter.INSTANCE,
            JsonArrayConverter.INSTANCE,
            BooleanConverter.INSTANCE,
            ByteArrayConverter.INSTANCE };

    public BasicObjectMapper() {
        registerAdapters(adapters);
    }

    public static Node encode(Object input) throws MappingException {
        return new BasicObjectMapper().toNode(input);
    }

    public static Object decode(Node input) throws MappingException {
        return new BasicObjectMapper().toObject(input);
    }
}
