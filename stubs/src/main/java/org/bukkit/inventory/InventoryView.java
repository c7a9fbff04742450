// Stand-in for the Bukkit API: an open window, a top inventory over the player's own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {

    private final Inventory top;
    private final HumanEntity player;
    private final String title;

    public InventoryView(Inventory top, HumanEntity player, String title) {
        this.top = top;
        this.player = player;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The inventory a raw slot lies in: the top one first, then the player's.
     */
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0) {
            return null;
        }
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    public int convertSlot(int rawSlot) {
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    /**
     * CRAFTING when no window is open (the player's own inventory is the top), else CHEST.
     */
    public InventoryType getType() {
        return top.getHolder() == player ? InventoryType.CRAFTING : InventoryType.CHEST;
    }

    public InventoryType.SlotType getSlotType(int rawSlot) {
        return top.getHolder() == player && rawSlot == 39 ? InventoryType.SlotType.ARMOR : InventoryType.SlotType.CONTAINER;
    }
}
