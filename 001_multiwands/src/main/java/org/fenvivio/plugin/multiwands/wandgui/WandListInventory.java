/*
 * Builds a 45-slot chest menu that lists each wand under the config's "Wands" section and gives a
 * clicked wand to the viewing player. The base class's openInventory first calls getInventory for
 * a new inventory, then setItems to fill it, then shows it. Clicks on empty slots or outside this
 * menu do nothing.
 */
package org.fenvivio.plugin.multiwands.wandgui;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.multiwands.MultiWands;
import org.fenvivio.plugin.multiwands.utils.Common;
import org.fenvivio.plugin.multiwands.wandgui.gui.WandInventory;

public class WandListInventory extends WandInventory{

    public WandListInventory(Player player, ItemStack item) {
        super(player, item);
    }

    @Override
    public void onInventoryClick(InventoryClickEvent e) {

        ItemStack item = e.getCurrentItem();

        if (item == null || item.getType() == Material.AIR) {
            return;
        }

        // Raw slots 0 to 44 belong to this menu; a higher slot is the player's own inventory, and
        // a negative one is a click outside the window.
        int rawSlot = e.getRawSlot();
        if (rawSlot < 0 || rawSlot >= e.getView().getTopInventory().getSize()) {
            return;
        }

        // Adds the clicked wand itself; this method leaves the menu slot unchanged.
        getPlayer().getInventory().addItem(item);
    }

    @Override
    public Inventory getInventory() {
        // Returns a new inventory on each call, with this object as its holder.
        return Bukkit.createInventory(this, 45, Common.colorMessage("&6&lWands"));
    }

    @Override
    public void setItems(Inventory inventory) {

        // Two slots per wand, so 45 slots fit 22 wands (slots 0–43). Later wands are left out.
        int slot = 0;

        // Each configured wand is shown twice, side by side: a 1000-use version and a 0-use (infinite) version
        for (String wandName : MultiWands.getInstance().getConfig().getConfigurationSection("Wands").getKeys(false)) {

            // At slot 44, slot+1 is 45, past the last index, so the loop stops before writing half
            // a pair.
            if (slot + 1 >= inventory.getSize()) {
                break;
            }

            ItemStack useWand = MultiWands.getInstance().getWandManager().getWand(getPlayer(), wandName, 1000);
            ItemStack infWand = MultiWands.getInstance().getWandManager().getWand(getPlayer(), wandName, 0);

            inventory.setItem(slot, useWand);
            inventory.setItem(slot+1, infWand);

            slot+=2;
        }

    }
}
