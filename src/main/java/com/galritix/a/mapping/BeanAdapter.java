/*
 * Converts annotated JavaBeans to and from ObjectValue nodes by reflection. Serialising reads
 * every @Property getter into a map keyed by serialized name, or takes the map straight from a
 * MapHolder. Deserialising picks a concrete class through @TypeHint and creates it with its
 * no-argument constructor. It then either hands the entries to ObjectReader.readInto or calls each
 * annotated setter with the converted value or a type-based default. Both directions share
 * getProperties, whose static cache means a class is scanned once for all mappers. Nested values
 * go back through the ObjectMapper, so each property is handled by the adapter registered for its
 * own type.
 */
package com.galritix.a.mapping;

import com.galritix.mapper.util.Cache;
import com.galritix.a.model.ArrayValue;
import com.galritix.a.model.BooleanValue;
import com.galritix.a.model.NumberValue;
import com.galritix.a.model.ObjectValue;
import com.galritix.a.model.StringValue;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.TypeAdapter;
import com.galritix.mapper.TypeRef;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BeanAdapter implements TypeAdapter {

    /**
     * Keyed by class name, so each class is introspected once and its annotated
     * properties are reused.
     */
    private static final Cache<String, Collection<PropertyInfo>> propertyCache;
    
    static {
        propertyCache = new Cache<String, Collection<PropertyInfo>>();
    }
    
    /**
     * Single shared instance; the private constructor keeps it the only one, and the adapter holds
     * no instance state between calls.
     */
    public final static BeanAdapter INSTANCE = new BeanAdapter();
    
    private BeanAdapter() {

    }

    private static <T extends Annotation> T findAnnotation(Method method, Class<T> annotationClass) {

        T annotation = method.getAnnotation(annotationClass);
        Class<?> superclass = method.getDeclaringClass().getSuperclass();

        while ((superclass != null) && (annotation == null)) {

            Method methodCandidate = null;
            if ((method != null) && (superclass != null)) {
                // getMethods lists public methods including inherited ones, so a match at this
                // level can come from a class further up as well.
                for (Method m : superclass.getMethods()) {
                    if (m.getName().equals(method.getName())) {

                        boolean parametersMatch = true;

                        Class<?>[] candidateTypes = m.getParameterTypes();
                        Class<?>[] methodTypes = method.getParameterTypes();

                        int parameterCount = candidateTypes.length;

                        if (parameterCount == methodTypes.length) {

                            for (int i = 0; (i < parameterCount) && parametersMatch; i++) {
                                if (!(candidateTypes[i] == methodTypes[i] || ((candidateTypes[i] != null) && candidateTypes[i].equals(methodTypes[i])))) {
                                    parametersMatch = false;
                                }
                            }
                        } else {
                            parametersMatch = false;
                        }
                        if (parametersMatch) {
                            methodCandidate = m;
                            break;
                        }
                    }
                }
            }
            if (methodCandidate != null) {
                annotation = methodCandidate.getAnnotation(annotationClass);
            }
            // Advances even when no same-signature method was found, so the walk only ends at a
            // hit or when the class chain runs out.
            superclass = superclass.getSuperclass();
        }
        return annotation;
    }

    /**
     * Builds the annotated properties of a class by pairing its public getters and setters under a
     * derived field name, then caches them under the class name. A getter without a setter still
     * serialises and a setter without a getter still deserialises, because callers check each
     * method for null.
     */
    private static Collection<PropertyInfo> getProperties(Class<?> clazz) {

        Collection<PropertyInfo> result = propertyCache.get(clazz.getName());

        if (result == null) {

            // getMethods gives public methods only, inherited ones included, so getClass() is seen
            // too; it yields a property named "class", which is dropped below unless annotated.
            Method[] methods = clazz.getMethods();
            Map<String, PropertyInfo> properties = new HashMap<String, PropertyInfo>();

            for (Method method : methods) {

                String methodName = method.getName();

                boolean isGetter = false;
                String fieldName = null;

                /* partitioning the Methods by prefix */
                int parameterCount = method.getParameterTypes().length;

                final Class<?> returnType = method.getReturnType();

                // Prefixes are tested in this order and the first match wins: "getName()" gives
                // "Name", "isActive()" gives "Active" for any non-void return type, and
                // "setName(String)" returning void gives "Name". A bare "get" or "set" leaves an
                // empty name, which is skipped below.
                if (methodName.matches("get.*") && parameterCount == 0 && returnType != Void.TYPE) {
                    fieldName = methodName.substring(3);
                    isGetter = true;
                } else if (methodName.matches("is.*") && parameterCount == 0 && returnType != Void.TYPE) {
                    fieldName = methodName.substring(2);
                    isGetter = true;
                } else if (methodName.matches("set.*") && parameterCount == 1 && returnType == Void.TYPE) {
                    fieldName = methodName.substring(3);
                }

                /* adding method to the map */
                if (fieldName != null && fieldName.length() > 0) {

                    // Only the first letter is lowercased, e.g. "Name" becomes "name" and "URL"
                    // becomes "uRL", so a getter and setter share one PropertyInfo only when their
                    // suffixes match exactly.
                    fieldName = Character.toLowerCase(fieldName.charAt(0)) + fieldName.substring(1);

                    // Looked up for every accessor, so the property survives the filter below if
                    // either its getter or its setter carries @Property.
                    Property annotation = findAnnotation(method, Property.class);
                    PropertyInfo property = properties.get(fieldName);

                    if (property == null) {
                        property = new PropertyInfo();
                        property.name = fieldName;
                    }
                    if (isGetter) {
                        property.getter = method;
                        // Keeping the generic return type lets CollectionAdapter later find String
                        // as the element type of a List<String> property.
                        property.typeRef = new TypeRef(method.getReturnType(), method.getGenericReturnType());
                    } else {
                        property.setter = method;
                        property.typeRef = new TypeRef(method.getParameterTypes()[0], method.getGenericParameterTypes()[0]);
                    }
                    if (annotation != null) {
                        property.annotation = annotation;
                    }
                    properties.put(fieldName, property);
                }
            }
            // values() is a live view of the HashMap, so removing through its iterator also drops
            // the entry from the map, leaving only annotated properties in what gets cached.
            result = properties.values();

            /* removing all fields without annotations */
            for (Iterator<PropertyInfo> iterator = result.iterator(); iterator.hasNext();) {
                if (iterator.next().annotation == null) {
                    iterator.remove();
                }
            }
            
            // A class with no annotated properties is cached as an empty collection, so it is not
            // scanned again.
            propertyCache.put(clazz.getName(), result);
        }
        return result;
    }

    /**
     * A MapHolder's map goes into the ObjectValue without per-value conversion, bypassing getters.
     * Otherwise each annotated property that has a getter is read and converted through
     * converter.toNode, which picks the adapter for the value's runtime class and turns a null
     * value into a NullValue. Setter-only properties are left out, and any failure while invoking
     * a getter becomes a MappingException naming the property's Java name.
     */
    @Override
    public final Node toNode(ObjectMapper converter, Object input) throws MappingException {

        ObjectValue result;
        if (input instanceof MapHolder) {
            result = new ObjectValue(((MapHolder) input).getMap());
        } else {
            Collection<PropertyInfo> properties = getProperties(input.getClass());
            Map<String, Node> data = new HashMap<String, Node>();
            for (PropertyInfo property : properties) {
                if (property.getter != null) {
                    Object value;
                    try {
                        value = property.getter.invoke(input);
                    } catch (Exception e) {
                        throw new MappingException("Error while invoking getter for field " + property.name);
                    }
                    // The key is the serialized name, which is the annotation's name() when
                    // non-empty and the derived field name otherwise.
                    data.put(property.getSerializedName(), converter.toNode(value));
                }
            }
            result = new ObjectValue(data);
        }
        return result;
    }

    /**
     * Returning Object.class makes ObjectMapper.toNode fall back to this adapter for any class
     * whose superclass chain reaches no nearer registered type.
     */
    @Override
    public final Class<Object> getJavaType() {
        return Object.class;
    }

    /**
     * A target class is required because the node alone does not say which bean to build;
     * ObjectMapper.toObject passes a TypeRef with no class and is rejected here. The cast to
     * ObjectValue holds when the mapper chose this adapter, since that choice is made by node
     * class.
     */
    @Override
    public final Object fromNode(ObjectMapper converter, TypeRef type, Node data) throws MappingException {

        if ((type == null) || (type.getRawClass() == null)) {
            throw new MappingException("No target class context. Did you use FullObjectMapper.decode(targetClass,...)?");
        }
        Map<String, Node> dataMap = ((ObjectValue) data).getEntries();
        Class<?> targetClass = type.getRawClass();
        TypeHint annotation = targetClass.getAnnotation(TypeHint.class);
        Class<?> concreteTarget;
        // Only classes carrying @TypeHint can be built. A concrete class is built as itself. An
        // abstract class, and interfaces count as abstract here, needs a numeric discriminant
        // under its typeKey that matches the typeId of one of its listed subclasses. Example:
        // typeKey "kind", data {"kind": 2} and subclasses {A, B} where B has typeId 2 selects B.
        if (annotation != null) {

            if (Modifier.isAbstract(targetClass.getModifiers())) {
                String hintField = annotation.typeKey();
                // An empty typeKey is treated like a missing key, so an abstract target then fails
                // with the discriminant error below.
                if (!("".equals(hintField)) && dataMap.containsKey(hintField)) {
                    final Node hintValue = dataMap.get(hintField);
                    if (hintValue instanceof NumberValue) {
                        // The discriminant is truncated to an int, e.g. 2.9 selects type id 2.
                        // The first candidate whose own TypeHint has that type id wins.
                        int typeId = ((NumberValue) hintValue).getNumber().intValue();
                        concreteTarget = null;
                        Class<?>[] candidates = annotation.subclasses();
                        for (Class<?> candidate : candidates) {
                            TypeHint candidateHint = candidate.getAnnotation(TypeHint.class);
                            if ((candidateHint != null) && (candidateHint.typeId() == typeId)) {
                                concreteTarget = candidate;
                                break;
                            }
                        }
                        if (concreteTarget == null) {
                            throw new MappingException("No suitable concrete class for discriminant " + typeId + " for instantiating " + targetClass.getCanonicalName());
                        }
                    } else {
                        throw new MappingException("Invalid discriminant " + hintValue.toString() + " for " + targetClass.getCanonicalName());
                    }
                } else {
                    throw new MappingException("You have to specify a valid discriminant for abstract class " + targetClass.getCanonicalName());
                }
            } else {
                concreteTarget = targetClass;
            }
        } else {
            throw new MappingException(targetClass.getCanonicalName() + " is used as an adapter target, but does not have a @TypeHint annotation");
        }
        Object result;
        try {
            // Class.newInstance needs an accessible no-argument constructor; any failure,
            // including an exception thrown by the constructor, is reported as the
            // MappingException below.
            result = concreteTarget.newInstance();
        } catch (Exception e) {
            throw new MappingException("Could not instantiate " + concreteTarget.getCanonicalName() + ". Does this class have a zero-argument constructor?");
        }

        // An ObjectReader receives the whole entry map and fills itself, so none of its annotated
        // setters are called.
        if (result instanceof ObjectReader) {
            ((ObjectReader) result).readInto(converter, dataMap);
        } else {
            // Properties come from the concrete class, so a chosen subclass's own annotated
            // setters are applied even when the declared target is abstract.
            Collection<PropertyInfo> properties = getProperties(concreteTarget);
            Iterator<PropertyInfo> it = properties.iterator();
            while (it.hasNext()) {
                PropertyInfo property = it.next();
                String name = property.getSerializedName();
                // Getter-only properties are skipped, and entries in the data whose names match no
                // property are ignored.
                if (property.setter != null) {

                    // Stays null when the key is absent and hasDefault is set; a null passed to a
                    // setter with a primitive parameter makes invoke throw, which surfaces as the
                    // setter MappingException below. Every property reaching here has an
                    // annotation, since unannotated ones were filtered out in getProperties.
                    Object value = null;
                    // A present key is always converted, even when its node is a null value, so
                    // defaults apply only to absent keys.
                    if (dataMap.containsKey(name)) {
                        value = converter.convert(property.typeRef, dataMap.get(name));

                    } else if (!property.annotation.hasDefault()) {

                        // Builds a node of the shape the property type expects so the normal
                        // adapter produces the default. Boolean types take defaultBoolean, String
                        // takes defaultString, Number subclasses and other primitives take
                        // defaultNumber, and arrays and Lists take an empty array. Anything else
                        // takes an empty object, which comes back through this adapter and so
                        // needs a @TypeHint class.
                        Node defaultNode;
                        Class<?> propertyType = property.typeRef.getRawClass();
                        // The boolean test must come before the primitive test below, because
                        // boolean.class is primitive and would otherwise receive a NumberValue.
                        if ((propertyType == Boolean.TYPE) || (propertyType == Boolean.class)) {
                            defaultNode = new BooleanValue(property.annotation.defaultBoolean());
                        } else if (propertyType == String.class) {
                            defaultNode = new StringValue(property.annotation.defaultString());
                        } else if (Number.class.isAssignableFrom(propertyType) || propertyType.isPrimitive()) {
                            // The default is held as a double and narrowed by NumberAdapter, e.g.
                            // defaultNumber 5 for an Integer or int property yields 5.
                            defaultNode = new NumberValue(Double.valueOf(property.annotation.defaultNumber()));
                        } else if (propertyType.isArray() || List.class.isAssignableFrom(propertyType)) {
                            defaultNode = new ArrayValue(Collections.<Node> emptyList());
                        } else {
                            defaultNode = new ObjectValue(new HashMap<String, Node>());
                        }
                        value = converter.convert(property.typeRef, defaultNode);
                    }
                    try {
                        property.setter.invoke(result, value);
                    } catch (Exception e) {
                        throw new MappingException("Error while invoking setter for field " + property.name + " in " + concreteTarget.getCanonicalName() + ". Do the types match?");
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final Class<ObjectValue> getNodeType() {
        return ObjectValue.class;
    }
}
