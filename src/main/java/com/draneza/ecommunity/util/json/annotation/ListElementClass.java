/*
 * Field annotation retained at runtime, so reflection can read elementClass(), the element class
 * of a list field.
 */
package com.draneza.ecommunity.util.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 列表字段的元素类型（仅作说明，Gson 从字段的泛型取元素类型） */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ListElementClass {
	Class<?> elementClass();
}
