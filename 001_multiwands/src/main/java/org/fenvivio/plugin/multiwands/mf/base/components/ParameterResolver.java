package org.fenvivio.plugin.multiwands.mf.base.components;

/**
 * Single abstract method, so a lambda can implement it; sender is untyped.
 */
@FunctionalInterface
public interface ParameterResolver {

    TypeResult resolve(Object sender);

}
