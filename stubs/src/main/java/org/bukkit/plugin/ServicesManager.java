// Stand-in for the Bukkit API: services that plug-ins provide to each other.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

public class ServicesManager {

    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // Fires no ServiceRegisterEvent, unlike Bukkit.
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> registered : providers) {
            if (registered.getService() == service && (best == null || registered.getPriority().compareTo(best.getPriority()) > 0)) {
                best = (RegisteredServiceProvider<T>) registered;
            }
        }
        return best;
    }

    public void unregisterAll(Plugin plugin) {
        // Fires no ServiceUnregisterEvent, unlike Bukkit.
        providers.removeIf(registered -> registered.getPlugin() == plugin);
    }
}
