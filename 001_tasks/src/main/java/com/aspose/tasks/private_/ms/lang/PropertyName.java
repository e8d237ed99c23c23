package com.aspose.tasks.private_.ms.lang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the property a getter or setter belongs to, so that properties can be found by name at
 * run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PropertyName {
	/**
	 * RUNTIME retention keeps this name readable through reflection.
	 */
	String name();
}
