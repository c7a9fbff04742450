/*
 * Abstract base for wand menus that act as their own Bukkit inventory holder. It keeps the player
 * and an item, and openInventory builds, fills and shows the menu in one step.
 */
package org.fenvivio.plugin.multiwands.wandgui.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public abstract class WandInventory implements InventoryHolder {

    private Player player;
    private ItemStack item;
    protected Inventory inventory;

    public WandInventory(Player player, ItemStack item) {
        this.player = player;
        this.item = item;
    }

    public abstract void onInventoryClick(InventoryClickEvent e);

    public abstract Inventory getInventory();

    public abstract void setItems(Inventory inventory);

    public void openInventory() {

        // The built inventory is stored and reused for setItems and opening, since getInventory
        // may return a new inventory on each call.
        inventory = getInventory();
        setItems(inventory);
        player.openInventory(inventory);

    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }
}
