/*
 * Describes a conversion target: its raw class plus generic type arguments, taken from a reflected
 * generic type or set directly by listOf.
 */
package com.galritix.mapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class TypeRef {

    private Type[] typeArguments;
    private Class<?> rawClass;
    private Type genericType;

    /**
     * Leaves both the raw class and the generic type null, for callers with no target type.
     */
    public TypeRef() {
        this(null);
    }

    public TypeRef(Class<?> clazz) {
        this(clazz, null);
    }

    public TypeRef(Class<?> clazz, Type genericType) {
        rawClass = clazz;
        this.genericType = genericType;
    }

    public static TypeRef listOf(Class<?> clazz) {
        TypeRef ref = new TypeRef(List.class);
        ref.typeArguments = new Type[] { clazz };
        return ref;
    }

    public final Class<?> getRawClass() {
        return rawClass;
    }

    /**
     * A parameterized generic type wins, e.g. a getter returning List<String> yields [String];
     * otherwise the listOf arguments are used, or else an empty array.
     */
    public final Type[] getTypeArguments() {
        if ((genericType != null) && (genericType instanceof ParameterizedType)) {
            return ((ParameterizedType) genericType).getActualTypeArguments();
        } else {
            return typeArguments != null ? typeArguments : new Type[0];
        }
    }
}
