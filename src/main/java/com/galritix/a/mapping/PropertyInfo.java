/*
 * Mutable holder, filled by BeanAdapter.getProperties, that pairs a property's getter, setter,
 * @Property annotation and Java type under its derived name.
 */
package com.galritix.a.mapping;

import com.galritix.mapper.TypeRef;

import java.lang.reflect.Method;

/**
 * Stores mapping information about a property
 */
final class PropertyInfo {

    public String name;
    public Method getter;
    public Method setter;
    public Property annotation;
    public TypeRef typeRef;

    private String cachedName;

    /**
     * Computed on first call and then fixed, so name and annotation must be set before any caller
     * asks; a non-empty annotation name() overrides the Java name.
     */
    public final String getSerializedName() {
        if (cachedName == null) {
            cachedName = annotation != null && !annotation.name().equals("") ? annotation.name() : name;
        }
        return cachedName;
    }
}
