// Stand-in for the Bukkit API: an event class's handlers; the server's plug-in manager keeps them.
package org.bukkit.event;

import org.bukkit.Bukkit;

import standin.StandInPluginManager;

public class HandlerList {

    public static void unregisterAll(Listener listener) {
        ((StandInPluginManager) Bukkit.getPluginManager()).unregister(listener);
    }
}
