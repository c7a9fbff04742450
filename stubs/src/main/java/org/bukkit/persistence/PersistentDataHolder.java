// Stand-in for the Bukkit API: what carries tags.
package org.bukkit.persistence;

public interface PersistentDataHolder {

    PersistentDataContainer getPersistentDataContainer();
}
