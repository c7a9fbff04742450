// Stand-in for the Bukkit API: a player clicks a slot of an open window.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final InventoryView view;
    private final int rawSlot;
    private final boolean shiftClick;
    private ItemStack cursor;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, boolean shiftClick, ItemStack cursor) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.shiftClick = shiftClick;
        this.cursor = cursor;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public Inventory getClickedInventory() {
        return view.getInventory(rawSlot);
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return view.convertSlot(rawSlot);
    }

    public InventoryType.SlotType getSlotType() {
        // Derived from the raw slot through InventoryView here; Bukkit fixes the slot type when
        // the event is built.
        return rawSlot < 0 ? InventoryType.SlotType.OUTSIDE : view.getSlotType(rawSlot);
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    /**
     * Returns what the constructor got; Bukkit reads the view's live cursor.
     */
    public ItemStack getCursor() {
        return cursor;
    }

    public ItemStack getCurrentItem() {
        Inventory clicked = getClickedInventory();
        return clicked == null ? null : clicked.getItem(getSlot());
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
