/*
 * Declares a method annotation kept at runtime, holding one string value that is empty by default
 * for reflective lookup.
 */
package com.aspose.tasks.private_.ms.lang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Internally used marker annotation for methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MemberAlias {
	String value() default "";
}
