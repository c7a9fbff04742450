/*
 * Single-method callback producing a TypeResult from a sender typed as Object.
 */
package org.fenvivio.plugin.multiwands.mf.base.components;

import me.mattstudios.mf.base.components.TypeResult;

@FunctionalInterface
public interface ParameterResolver {

    TypeResult resolve(Object sender);

}
