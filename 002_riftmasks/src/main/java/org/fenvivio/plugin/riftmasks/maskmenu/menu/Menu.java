package org.fenvivio.plugin.riftmasks.maskmenu.menu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.fenvivio.plugin.riftmasks.MultiMasks;

/**
 * A chest menu that is its own inventory's holder. Nothing in an open menu can be moved.
 */
public abstract class Menu implements InventoryHolder, Listener {

    protected Player player;
    protected Inventory inventory;

    public Menu(Player player) {
        this.player = player;
    }

    public Menu() {
    }

    public abstract String getMenuName();

    public abstract int getSlots();

    public abstract void handleMenu(InventoryClickEvent e);

    public abstract void setMenuItems();

    public void open() {
        inventory = Bukkit.createInventory(this, getSlots(), getMenuName());
        setMenuItems();
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Registers the one listener that serves every menu.
     */
    public void runEvent() {
        Bukkit.getPluginManager().registerEvents(this, MultiMasks.getInstance());
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        InventoryHolder holder = e.getInventory().getHolder();
        if (!(holder instanceof Menu)) return;
        e.setCancelled(true);
        // Only clicks on the menu's own slots reach it, not those in the player's inventory below.
        if (e.getCurrentItem() == null || e.getClickedInventory() != e.getInventory()) return;
        ((Menu) holder).handleMenu(e);
    }
}
