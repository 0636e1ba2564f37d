/*
 * Annotation kept at run time on classes, giving a type key (default "_type"), a numeric type id
 * (default -1) and a list of subclasses (default empty).
 */
package com.galritix.a.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeHint
{
  String typeKey() default "_type";
  int typeId() default -1;
  Class<?>[] subclasses() default {};
}
