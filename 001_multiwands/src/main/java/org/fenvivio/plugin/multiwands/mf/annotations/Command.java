/*
 * Marks a class with one string value, retained at runtime so reflection can read it.
 */
package org.fenvivio.plugin.multiwands.mf.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Command {

    String value();

}
