/*
 * Single-method callback acting on a command sender, returning nothing, usable as a lambda.
 */
package org.fenvivio.plugin.multiwands.mf.base.components;

import org.bukkit.command.CommandSender;

@FunctionalInterface
public interface MessageResolver {

    void resolve(CommandSender sender);

}
