/*
 * Wraps any Number in a NumberValue and, on the way back, narrows the stored number to the boxed
 * type the target asks for.
 */
package com.galritix.a.mapping;

import com.galritix.a.model.NumberValue;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

public final class NumberAdapter implements TypeAdapter {

    public final static NumberAdapter INSTANCE = new NumberAdapter();

    private NumberAdapter() {

    }

    @Override
    public final Node toNode(ObjectMapper converter, Object input) {
        // Number is abstract, so ObjectMapper reaches this adapter from Integer, Double,
        // BigDecimal and other subclasses through its superclass walk, and the value is passed to
        // the node as given.
        return new NumberValue((Number) input);
    }

    @Override
    public final Class<?> getJavaType() {
        return Number.class;
    }

    @Override
    public final Object fromNode(ObjectMapper converter, TypeRef type, Node data) throws MappingException {

        Number number = ((NumberValue) data).getNumber();
        Class<?> clazz = type.getRawClass();

        // A target of exactly Number returns the node's number untouched. Each branch uses Java's
        // narrowing conversions, e.g. 3.7 for an int gives 3 and 300 for a byte gives 44.
        // Primitive and boxed targets give the same boxed result.
        if (clazz != Number.class) {
            if ((clazz == Integer.TYPE) || (clazz == Integer.class)) {
                number = number.intValue();
            } else if ((clazz == Double.TYPE) || (clazz == Double.class)) {
                number = number.doubleValue();
            } else if ((clazz == Byte.TYPE) || (clazz == Byte.class)) {
                number = number.byteValue();
            } else if ((clazz == Float.TYPE) || (clazz == Float.class)) {
                number = number.floatValue();
            } else if ((clazz == Long.TYPE) || (clazz == Long.class)) {
                number = number.longValue();
            } else if ((clazz == Short.TYPE) || (clazz == Short.class)) {
                number = number.shortValue();
            } else {
                // Any other class, such as BigDecimal or char, is rejected.
                throw new MappingException("Number type not supported: " + clazz.getSimpleName());
            }
        }
        return number;
    }

    @Override
    public final Class<NumberValue> getNodeType() {
        return NumberValue.class;
    }
}
