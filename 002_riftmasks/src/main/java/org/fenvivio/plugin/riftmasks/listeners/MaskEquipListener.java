/*
 * Keeps the mask map in step with what a player wears when an ArmorEquipEvent fires. Taking a mask
 * off drops the player's map entry, strips the potions of its POTION_EFFECT entries and runs its
 * Mask-Off commands from the console. Putting a mask on looks the mask up by its NBT name, stores
 * it in the map and runs its effects. The removal runs before the new piece is handled, so
 * swapping one mask for another clears the old one first.
 */
package org.fenvivio.plugin.riftmasks.listeners;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.armorequip.ArmorEquipEvent;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.locale.Locale;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.utils.Common;
import com.cryptomorin.xseries.XPotion;

public class MaskEquipListener implements Listener  {


    @EventHandler
    public void onArmorEquip(ArmorEquipEvent e) {
        ItemStack old = e.getOldArmorPiece();
        ItemStack newItem = e.getNewArmorPiece();
        Player player = e.getPlayer();

        // Acts on any mask piece that is taken off, but only while the map still holds an entry
        // for the player.
        if (old != null && MultiMasks.getInstance().getMaskManager().isMaskItem(old)) {
            // mask off


            if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
                MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());
                String path = "Masks." + maskItem.getName();

                // remove the mask
                MultiMasks.getInstance().getMaskMap().remove(player.getUniqueId());
                // The entry is removed before the message and cleanup, so later code in this
                // handler no longer sees this mask as active.
                Common.sendMessage(player, Locale.DEACTIVED_MASK_MESSAGE.getMessage().replace("{mask}", maskItem.getName()));

                // Clears the potion effects of the mask's POTION_EFFECT entries, and no others.
                for (String effect : maskItem.getEffects().getKeys(false)) {
                    String effectPath = path + ".Effects." + effect;
                    if (EffectType.valueOf(MultiMasks.getInstance().getConfig().getString(effectPath + ".Effect-Type").toUpperCase()) == EffectType.POTION_EFFECT) {
                        // A Potion name that XPotion can't match is skipped without error.
                        XPotion.matchXPotion(MultiMasks.getInstance().getConfig().getString(effectPath + ".Potion").toUpperCase()).ifPresent(potion -> player.removePotionEffect(potion.parsePotionEffectType()));
                    }
                }

                List<String> maskOff = MultiMasks.getInstance().getConfig().getStringList(path + ".Mask-Off");
                for (String commands : maskOff) {
                    // {player} becomes the wearer's name before each command runs as the console.
                    commands = commands.replace("{player}", player.getName());
                    Common.executeConsoleCommand(commands);
                }
            }
        }

        if (newItem != null) {
            if (!MultiMasks.getInstance().getMaskManager().isMaskItem(newItem)) return;
            // we have an active mask
            // get mask name
            String maskName = MultiMasks.getInstance().getMaskManager().getMaskName(newItem);
            // A mask item whose name isn't in the loaded mask item map gets the message below and
            // no map entry; any old entry was already removed above.
            MaskItem maskItem = MultiMasks.getInstance().getMaskItemMap().containsKey(maskName) ? MultiMasks.getInstance().getMaskItemMap().get(maskName) : null;

            if (maskItem == null) {
                Common.sendMessage(player, "&cYour mask doesn't exist please contact an admin");
                return;
            }

            // put in mask map
            MultiMasks.getInstance().getMaskMap().put(player.getUniqueId(), maskItem);
            Common.sendMessage(player, Locale.ACTIVED_MASK_MESSAGE.getMessage().replace("{mask}", maskName));

            // run effects
            MultiMasks.getInstance().getEffectManager().runEffects(player, maskItem.getEffects(), maskItem, newItem);
        }
    }
}
