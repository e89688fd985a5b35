package com.selvivik.bean.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体字段对应的服务端字段：field 为服务端键名（空则用字段名），type 为 set 方法的参数类型。
 * BaseEntity.jsonToEntity 通过反射读取。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ServiceField {
    String desc() default "";

    String field() default "";

    Class<?> type() default String.class;
}
