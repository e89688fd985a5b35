/*
 * Declares a field annotation carrying a name, a Java type and a description, each with a default
 * (empty name, String, empty description).
 */
package com.selvivik.compere.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time and allowed only on fields, so code can read it by reflection from a Field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD })
public @interface ServiceField {

    String field() default "";


    Class type() default String.class;

    String desc() default "";


}
