// Stand-in for the Bukkit API: kinds of inventory slot.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER, CRAFTING;

    public enum SlotType {
        CONTAINER, ARMOR, OUTSIDE
    }
}
