/*
 * Builds one ItemStack in place: each setter edits the stack's display meta or its plugin-keyed
 * data and returns the builder, so calls chain, and build ends the chain.
 */
package org.fenvivio.plugin.multiwands.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private ItemStack item;

    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
    }

    public ItemBuilder setDisplayName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setKey(String key, String value) {
        SafeNBT safeNBT = SafeNBT.get(item);
        safeNBT.setString(key, value);
        item = safeNBT.apply(item);
        return this;
    }

    /**
     * Returns the builder's own stack, not a copy, so a setter called after build still changes
     * the returned item.
     */
    public ItemStack build() {
        return item;
    }
}
