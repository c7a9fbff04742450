/*
 * Reads and writes string tags on an item: get takes the item's meta once, the getters and
 * setString work on that meta, and apply writes it back onto a stack. Edits are lost unless apply
 * follows setString.
 */
package org.fenvivio.plugin.riftmasks.utils;

import java.util.Locale;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.fenvivio.plugin.riftmasks.MultiMasks;

/**
 * Item tags kept in the item meta's persistent data, under this plugin's namespace. Items without
 * meta, such as air, have no keys.
 */
public class SafeNBT {

    private final ItemMeta meta;

    private SafeNBT(ItemMeta meta) {
        this.meta = meta;
    }

    public static SafeNBT get(ItemStack item) {
        // A null item gives null meta, so hasKey returns false and getString returns null.
        return new SafeNBT(item == null ? null : item.getItemMeta());
    }

    private NamespacedKey key(String key) {
        // Namespaced keys must be lowercase, so "Level" and "level" name the same tag.
        return new NamespacedKey(MultiMasks.getInstance(), key.toLowerCase(Locale.ROOT));
    }

    public boolean hasKey(String key) {
        return meta != null && meta.getPersistentDataContainer().has(key(key), PersistentDataType.STRING);
    }

    public String getString(String key) {
        return meta == null ? null : meta.getPersistentDataContainer().get(key(key), PersistentDataType.STRING);
    }

    public void setString(String key, String value) {
        meta.getPersistentDataContainer().set(key(key), PersistentDataType.STRING, value);
    }

    public ItemStack apply(ItemStack item) {
        item.setItemMeta(meta);
        return item;
    }
}
