/*
 * Marker with no values for parameters, retained at runtime so reflection can detect it.
 */
package org.fenvivio.plugin.multiwands.mf.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Optional {
}
