/*
 * Converts collections to ArrayValue nodes element by element, and ArrayValue nodes back to either
 * an ArrayList or a typed Java array. The element type comes from the target's single generic
 * argument or, for arrays, from the component type. Each element is converted through the
 * ObjectMapper, so nested types use their own adapters.
 */
package com.galritix.a.mapping;

import com.galritix.a.model.ArrayValue;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

public final class CollectionAdapter implements TypeAdapter {

    public final static CollectionAdapter INSTANCE = new CollectionAdapter();

    private CollectionAdapter() {

    }

    @Override
    public final Node toNode(ObjectMapper converter, Object input) throws MappingException {

        // Element order follows the collection's iterator, so a HashSet gives no fixed order in
        // the resulting array node.
        AbstractCollection<?> collection = (AbstractCollection<?>) input;
        List<Node> values = new ArrayList<Node>();
        for (Object object : collection) {
            values.add(converter.toNode(object));
        }
        return new ArrayValue(values);
    }

    @Override
    public final Class<?> getJavaType() {
        // ObjectMapper climbs superclasses only, never interfaces, so a collection reaches this
        // adapter only if AbstractCollection is among its superclasses, as with ArrayList or
        // HashSet.
        return AbstractCollection.class;
    }

    @Override
    public final Object fromNode(ObjectMapper converter, TypeRef type, Node data) throws MappingException {

        List<Node> items = ((ArrayValue) data).getItems();
        Object result;
        Class<?> rawClass = type.getRawClass();
        Type[] typeArguments = type.getTypeArguments();
        TypeRef elementType;
        // Example: List<Integer> gives Integer; String[] has no type arguments, so String comes
        // from the component type; a raw List with no type arguments fails.
        if (typeArguments.length == 1) {
            elementType = new TypeRef((Class<?>) typeArguments[0], typeArguments[0]);
        } else if (rawClass.isArray()) {
            final Class<?> componentType = rawClass.getComponentType();
            elementType = new TypeRef(componentType, componentType);
        } else {
            throw new MappingException("Collection type needs a type parameter to be able to determine its inner type");
        }
        // The result is always an ArrayList, whichever List type was requested.
        if (List.class.isAssignableFrom(rawClass)) {
            AbstractCollection<Object> list = new ArrayList<Object>();
            for (Node item : items) {
                list.add(converter.convert(elementType, item));
            }
            result = list;
        } else if (rawClass.isArray()) {
            // Array.set unwraps each converted value into a primitive array such as int[], relying
            // on the element adapter to return the matching wrapper.
            result = Array.newInstance(rawClass.getComponentType(), items.size());
            int i = 0;
            for (Node item : items) {
                Array.set(result, i, converter.convert(elementType, item));
                i++;
            }
        } else {
            throw new MappingException("Collection type is not supported: " + rawClass.getCanonicalName());
        }
        return result;
    }

    @Override
    public final Class<ArrayValue> getNodeType() {
        return ArrayValue.class;
    }
}
