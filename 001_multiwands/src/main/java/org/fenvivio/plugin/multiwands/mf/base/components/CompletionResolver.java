/*
 * Single-method callback turning a sender, typed as Object, into a string list.
 */
package org.fenvivio.plugin.multiwands.mf.base.components;

import java.util.List;

@FunctionalInterface
public interface CompletionResolver {

    List<String> resolve(Object sender);

}
