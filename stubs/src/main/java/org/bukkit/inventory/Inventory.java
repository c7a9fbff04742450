// Stand-in for the Bukkit API: slots of items; standin.StandInInventory implements it.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    void remove(ItemStack item);

    boolean containsAtLeast(ItemStack item, int amount);

    ItemStack[] getContents();

    InventoryHolder getHolder();

    void clear();
}
