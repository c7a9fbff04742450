/*
 * Turns inventory clicks that change a player's helmet into an ArmorEquipEvent: a click on the
 * helmet slot, or a shift-click that moves a head item from the player's own inventory into an
 * empty helmet slot. isEmpty reads null and air as no item, and goesOnHead keeps other items out
 * of both paths.
 */
package org.fenvivio.plugin.riftmasks.armorequip;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Fires an ArmorEquipEvent when a click in a player's inventory changes their helmet slot.
 */
public class ArmorListener implements Listener {

    /**
     * Helmet index in the player inventory, whose armor slots run from 36 to 39.
     */
    private static final int HELMET_SLOT = 39;

    /**
     * Runs after other handlers and only for clicks that were not cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;
        Player player = (Player) e.getWhoClicked();
        ItemStack current = e.getCurrentItem();

        if (e.getSlotType() == InventoryType.SlotType.ARMOR && e.getSlot() == HELMET_SLOT) {
            // A plain click swaps the helmet with a cursor that is empty or goes on the head, a shift-click takes it off.
            ItemStack newPiece = e.isShiftClick() ? null : e.getCursor();
            // Skip when both are empty, or when the cursor item can't be worn.
            if (isEmpty(current) && isEmpty(newPiece) || !isEmpty(newPiece) && !goesOnHead(newPiece)) return;
            Bukkit.getPluginManager().callEvent(new ArmorEquipEvent(player, isEmpty(current) ? null : current, isEmpty(newPiece) ? null : newPiece));
        } else if (e.isShiftClick() && e.getClickedInventory() == player.getInventory() && e.getView().getType() == InventoryType.CRAFTING
                && isEmpty(player.getInventory().getHelmet()) && !isEmpty(current) && goesOnHead(current)) {
            Bukkit.getPluginManager().callEvent(new ArmorEquipEvent(player, null, current));
        }
    }

    private boolean goesOnHead(ItemStack item) {
        // Matched by material name, so PLAYER_HEAD and IRON_HELMET both count.
        return item.getType().name().endsWith("_HEAD") || item.getType().name().endsWith("_HELMET");
    }

    private boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }
}
