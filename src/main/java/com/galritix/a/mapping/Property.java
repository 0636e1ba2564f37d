package com.galritix.a.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is needed because BeanAdapter reads this by reflection. Place it on a getter
 * or a setter; unannotated accessor pairs are not mapped.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Property {

    /**
     * Used to map the field under a different name than the one it has in the
     * Java class
     */
    String name() default "";

    /**
     * If set, a field missing from the input is set to null during
     * deserialisation. Otherwise a default value is used: a default String
     * value can be set in {@link Property#defaultString()}, a default boolean
     * value in {@link Property#defaultBoolean()}, a default Number in
     * {@link Property#defaultNumber()}. A default array can only be the empty
     * array.
     */
    boolean hasDefault() default false;

    /**
     * A default value for String fields. Ignored in case of other data types
     */
    String defaultString() default "";

    /**
     * A default value for Boolean fields (TYPE boolean or Boolean). Ignored in
     * case of other data types
     */
    boolean defaultBoolean() default false;

    /**
     * A default value for Number fields. Ignored in case of other data types
     */
    double defaultNumber() default 0;
}
