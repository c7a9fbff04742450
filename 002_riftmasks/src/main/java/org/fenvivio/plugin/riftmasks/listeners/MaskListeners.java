package org.fenvivio.plugin.riftmasks.listeners;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.locale.Locale;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class MaskListeners implements Listener {


    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        /*
            We check if the player already has an active mask, if
            they have we return, if they don't we check if they have an item in
            their helmet slot, if they do we check if that item is a mask if so,
            we add the player to the mask map and activate effects.
         */

        if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) return;
        ItemStack helmet = player.getInventory().getHelmet();

        if (helmet == null || helmet.getType() == Material.AIR) return;

        if (MultiMasks.getInstance().getMaskManager().isMaskItem(helmet)) {
            // mask
            String maskName = MultiMasks.getInstance().getMaskManager().getMaskName(helmet);

            if (MultiMasks.getInstance().getMaskItemMap().containsKey(maskName)) {
                MaskItem maskItem = MultiMasks.getInstance().getMaskItemMap().get(maskName);
                // Stores the shared template, not the worn stack. Level and xp stay in the
                // helmet's NBT.
                MultiMasks.getInstance().getMaskMap().put(player.getUniqueId(), maskItem);
                MultiMasks.getInstance().getEffectManager().runEffects(player, maskItem.getEffects(), maskItem, player.getInventory().getHelmet());
            } else
            {
                // An unknown mask name only warns. The player gets no map entry and no effects.
                Common.sendMessage(player, Locale.THAT_MASK_DOESNT_EXIST_MESSAGE.getMessage());
                return;
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Player player = e.getPlayer();

        // Masks are player heads, which can be placed as blocks. Cancelling keeps the stack, with
        // its level and xp keys, in hand.
        ItemStack item = player.getItemInHand();

        if (MultiMasks.getInstance().getMaskManager().isMaskItem(item)) {
            e.setCancelled(true);
            Common.sendMessage(e.getPlayer(), "&cYou can't place your mask");
        }
    }

}
