package org.fenvivio.plugin.riftmasks.effects;

import java.util.List;
import java.util.Optional;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.utils.Common;
import com.cryptomorin.xseries.XPotion;

public class EffectManager {

    public void runEffects(Player player, ConfigurationSection section, MaskItem maskItem, ItemStack helmet) {
        // Only direct child keys are walked; each key names one effect block, whose settings are
        // read by path from the main config rather than from section.
        for (String effect : section.getKeys(false)) {
            String path = "Masks." + maskItem.getName() + ".Effects." + effect;
            String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

            if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.POTION_EFFECT) {
                String potion = MultiMasks.getInstance().getConfig().getString(path + ".Potion");
                // An unknown potion name yields an empty Optional, which leads to the error
                // message below instead of an exception.
                Optional<XPotion> xPotion = XPotion.matchXPotion(potion.toUpperCase());

                if (xPotion.isPresent()) {
                    int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(helmet);
                    // For example, a Multiplier of "{level}" on a level 3 mask becomes "3";
                    // calculateString's result is cast to int, dropping any fraction, and used as
                    // the amplifier.
                    String multiplier = MultiMasks.getInstance().getConfig().getString(path + ".Multiplier").replace("{level}", String.valueOf(maskLevel));
                    PotionEffect potionEffect = xPotion.get().parsePotion(Integer.MAX_VALUE, (int) Common.calculateString(multiplier));
                    // A missing Level-Unlock reads as 0, so the potion then applies at any mask
                    // level of zero or more.
                    int levelUnlock = MultiMasks.getInstance().getConfig().getInt(path + ".Level-Unlock");
                    if (maskLevel >= levelUnlock) {
                        player.addPotionEffect(potionEffect);
                    }
                } else {
                    Common.sendMessage(player, "&cThat potion effect doesn't exist make sure you have the right potion name");
                }
            }

            if (EffectType.valueOf(effectType.toUpperCase()) ==  EffectType.COMMAND_ON_WEAR_EFFECT) {

                List<String> commands = MultiMasks.getInstance().getConfig().getStringList(path + ".Commands");

                for (String cmd : commands) {
                    // Every {player} in the command is replaced with the wearer's name before the
                    // command runs as the console.
                    cmd = cmd.replace("{player}", player.getName());
                    Common.executeConsoleCommand(cmd);
                }
            }
        }
    }
}
