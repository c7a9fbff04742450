// Stand-in for the Bukkit API: tags kept on an item, by key and type.
package org.bukkit.persistence;

import java.util.Set;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {

    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

    <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type);

    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);

    Set<NamespacedKey> getKeys();
}
