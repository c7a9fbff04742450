/*
 * Routes player events to wand behaviour. A block right-click with a held item carrying the
 * wandname key is resolved to its Wands handler, which gets block clicks when it is a right-click
 * type and chest clicks on chest blocks; both cancel the event. Clicks in a WandInventory menu are
 * always cancelled and, for a real slot and item, passed to that menu.
 */
package org.fenvivio.plugin.multiwands.listener;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.multiwands.MultiWands;
import org.fenvivio.plugin.multiwands.utils.Common;
import org.fenvivio.plugin.multiwands.utils.SafeNBT;
import org.fenvivio.plugin.multiwands.wand.Wands;
import org.fenvivio.plugin.multiwands.wandgui.gui.WandInventory;

public class WandListener implements Listener
{


    /**
     * HIGHEST priority runs after lower priorities, so cancellations by other listeners are
     * already visible to the isCancelled check below.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onRightClick(PlayerInteractEvent event)
    {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK)
        {
            return;
        }

        Player player = event.getPlayer();
        ItemStack item = player.getItemInHand();

        if (item == null || item.getType() == Material.AIR)
        {
            return;
        }
        // isWand only tests for the wandname key; getWand then matches the stored wandtype against
        // loaded handlers, and null means no handler of that type is loaded.
        if(!MultiWands.getInstance().getWandManager().isWand(item))
        {
            return;
        }
        Wands wands = MultiWands.getInstance().getWandManager().getWand(item);
        if(wands == null)
        {
            return;
        }
        if(event.isCancelled())
        {
            return;
        }
        Block block = event.getClickedBlock();

        // The handler receives the event already cancelled, which stops the vanilla block
        // interaction unless the handler changes it.
        if(wands.isRightClick())
        {
            event.setCancelled(true);
            if(block != null)
            {
                wands.handleWandClick(player, block, event);
            }
            else
            {
                wands.handleWandClick(player, null, event);
            }
        }
        // The chest branch runs whether or not the wand is a right-click type; the contents array
        // is read before the handler, and cancelling afterwards keeps the chest from opening.
        if(block != null && block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST)
        {
            Chest chest = (Chest) block.getState();
            Inventory inventory = chest.getInventory();
            ItemStack[] items = inventory.getContents();
            wands.handleChestClick(player, inventory,items, event);
            event.setCancelled(true);
        }

    }


    /**
     * Acts only when a cursor item with a charger key is clicked onto a wand; a cursor stack of
     * more than one is refused with a message, otherwise it returns without changes.
     */
    @EventHandler
    public void addChargerItem(InventoryClickEvent event)
    {
        if(event.getInventory()==null || event.getCursor() == null || event.getCurrentItem() == null) return;
        ItemStack cursor = event.getCursor();
        ItemStack current = event.getCurrentItem();

        SafeNBT cursorNBT = SafeNBT.get(cursor);

        if(!cursorNBT.hasKey("charger"))
        {
            return;
        }
        if(!MultiWands.getInstance().getWandManager().isWand(current)) return;
        Player player = (Player) event.getWhoClicked();


        if(event.getCursor().getAmount() > 1)
        {
            Common.sendMessage(player, "&cYou can only apply 1 charge at a time");
            return;
        }



    }

    /**
     * getInventory is the top inventory, so clicks in the player's own inventory below an open
     * WandInventory are cancelled too; clicks outside the window have no clicked inventory and
     * stop here.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event)
    {
        InventoryHolder holder = event.getInventory().getHolder();
        if(holder instanceof WandInventory)
        {
            event.setCancelled(true);
            if(event.getCurrentItem() == null)
            {
                return;
            }
            if(event.getClickedInventory() == null)
            {
                return;
            }

            WandInventory menu = (WandInventory) holder;
            menu.onInventoryClick(event);
        }
    }





}
