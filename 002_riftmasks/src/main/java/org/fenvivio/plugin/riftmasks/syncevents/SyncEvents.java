package org.fenvivio.plugin.riftmasks.syncevents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.fenvivio.plugin.riftmasks.MultiMasks;

/**
 * Registers plain handlers for events, each under a listener of its own.
 */
public class SyncEvents {

    private static final List<Listener> listeners = new ArrayList<>();

    public static <T extends Event> void register(Class<T> eventClass, Consumer<T> handler) {
        Listener listener = new Listener() {
        };
        listeners.add(listener);
        // Subclass events share the parent's handlers, so only those of the asked class pass.
        Bukkit.getPluginManager().registerEvent(eventClass, listener, EventPriority.NORMAL, (l, event) -> {
            if (eventClass.isInstance(event)) {
                handler.accept(eventClass.cast(event));
            }
        }, MultiMasks.getInstance());
    }

    public static void unregister() {
        listeners.forEach(HandlerList::unregisterAll);
        listeners.clear();
    }
}
