// Stand-in for the Bukkit API: a plug-in is being disabled.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

/**
 * Bukkit's extends PluginEvent; this stub extends Event.
 */
public class PluginDisableEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Plugin plugin;

    public PluginDisableEvent(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
