/*
 * Attaches an array of strings to a method, kept at runtime so reflection can read them.
 */
package org.fenvivio.plugin.multiwands.mf.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permission {
    String[] value();
}
