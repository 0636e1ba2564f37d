/*
 * Contract for converting one Java type to its node type and back; the two get methods supply the
 * registry keys.
 */
package com.galritix.mapper;

public interface TypeAdapter {

    Node toNode(ObjectMapper mapper, Object input) throws MappingException;

    Class<?> getJavaType();

    Object fromNode(ObjectMapper mapper, TypeRef type, Node input) throws MappingException;

    Class<? extends Node> getNodeType();
}
