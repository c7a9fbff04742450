/*
 * Reads and writes the mask state that is stored on item NBT, and builds the mask head items.
 * loadMasks turns each config entry under Masks into a MaskItem in the plugin's mask item map,
 * which the give methods and level-ups then read. An item counts as a mask when it carries the
 * mask name key, and every item built here also gets xp and level keys that getXp and getMaskLevel
 * parse back as integers. giveMaskXp either raises the xp on the worn helmet or swaps the helmet
 * for a fresh item one level up.
 */
package org.fenvivio.plugin.riftmasks.masks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.locale.Locale;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.utils.Common;
import org.fenvivio.plugin.riftmasks.utils.ItemBuilder;
import org.fenvivio.plugin.riftmasks.utils.SafeNBT;
import org.fenvivio.plugin.riftmasks.utils.SkullCreator;

public class MaskManager {

    public MaskItem getActiveMask(Player player) {

        // Returns null when the player has no entry in the mask map.
        return MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId()) ? MultiMasks.getInstance().getMaskMap().get(player.getUniqueId()) : null;
    }

    public boolean isMaskItem(ItemStack item) {
        // Null and air stacks are rejected before any NBT read.
        if (item == null || item.getType() == Material.AIR) return false;

        SafeNBT safeNBT = SafeNBT.get(item);

        return safeNBT.hasKey("hassanmask");
    }

    public String getMaskName(ItemStack item) {
        SafeNBT safeNBT = SafeNBT.get(item);

        if (safeNBT.hasKey("hassanmask")) {
            return safeNBT.getString("hassanmask");
        }

        // Returns the text "null", not a null reference, so a map lookup with it finds nothing
        // unless a mask is configured under that name.
        return "null";
    }

    public int getXp(ItemStack item) {
        SafeNBT safeNBT = SafeNBT.get(item);
        if (safeNBT.hasKey("hassanmask")) {
            // The xp tag is stored as text; a missing or non-numeric value makes Integer.valueOf
            // throw NumberFormatException.
            return Integer.valueOf(safeNBT.getString("xp"));
        }

        return 0;
    }

    public int getMaskLevel(ItemStack item) {
        SafeNBT safeNBT = SafeNBT.get(item);
        if (safeNBT.hasKey("hassanmask")) {
            // Non-mask items give level 0, which then fills {level} as 0 in callers' formulas.
            return Integer.valueOf(safeNBT.getString("level"));
        }

        return 0;
    }


    /*
        Loads all the masks from the config file and stores
        them in the mask items map.
     */
    public void loadMasks() {
        int amount = 0;
        // A config without a Masks section makes getConfigurationSection return null, and this
        // loop then throws.
        for (String maskName : MultiMasks.getInstance().getConfig().getConfigurationSection("Masks").getKeys(false)) {
            String path = "Masks." + maskName;
            String head = MultiMasks.getInstance().getConfig().getString(path + ".Head");
            String itemName = MultiMasks.getInstance().getConfig().getString(path + ".Name");
            List<String> lore = MultiMasks.getInstance().getConfig().getStringList(path + ".Lore");
            ConfigurationSection whenToGiveXp = MultiMasks.getInstance().getConfig().getConfigurationSection(path + ".When-to-give-xp");
            int maxLevel = MultiMasks.getInstance().getConfig().getInt(path + ".Max-Level");
            ConfigurationSection section = MultiMasks.getInstance().getConfig().getConfigurationSection(path + ".Effects");
            ArrayList<String> formattedLore = new ArrayList<>();

            for (String l : lore) {
                l = l.replace("{level}", String.valueOf(1));
                // The stored base item is level 1 with 0 xp, and its bar is drawn against
                // Max-Level rather than against a Level-Multiplier.
                l = l.replace("{xp}", Common.getProgressBar(0, maxLevel));
                l = l.replace("{maxlevel}", String.valueOf(maxLevel));
                formattedLore.add(Common.colorMessage(l));
            }

            ItemStack itemHead = SkullCreator.itemFromBase64(head);

            // The head from SkullCreator is tagged with xp 0, level 1 and the mask name, the three
            // keys that the reads above rely on.
            ItemStack item = new ItemBuilder(Material.STONE).setItemStack(itemHead).setDisplayName(Common.colorMessage(itemName.replace("{level}", String.valueOf(1)))).setLore(formattedLore).setKey("xp", String.valueOf(0)).setKey("level", String.valueOf(1)).setKey("hassanmask", maskName).build();

            MaskItem maskItem = new MaskItem();
            maskItem.setName(maskName);
            maskItem.setItem(item);
            // The unformatted lore is kept so that each rebuild can fill {level}, {xp} and
            // {maxlevel} anew.
            maskItem.setLore(lore);
            maskItem.setEffects(section);
            maskItem.setWhenToGiveXp(whenToGiveXp);
            maskItem.setItemName(itemName);
            maskItem.setMaxLevel(maxLevel);
            maskItem.setHead(head);

            // Entries are put by name, so a repeated load replaces masks of the same name but
            // keeps ones that are no longer in the config.
            MultiMasks.getInstance().getMaskItemMap().put(maskName, maskItem);
            amount++;
        }

        Bukkit.getLogger().info("[RiftMasks] " + amount + " Masks has been loaded");
    }

    public void giveMaskItemStack(Player player, String mask) {
        if (MultiMasks.getInstance().getMaskItemMap().containsKey(mask)) {
            // Gives the stored level 1 item; an unknown name only gets a message.
            player.getInventory().addItem(MultiMasks.getInstance().getMaskItemMap().get(mask).getItem());
        } else {
            Common.sendMessage(player, "&cThat mask doesn't exist");
        }
    }

    /**
     * Builds one stack of the given amount at the given level with 0 xp, and messages the player
     * who receives it.
     */
    public void giveMaskItemStack(Player player, String mask, int level, int amount) {
        if (MultiMasks.getInstance().getMaskItemMap().containsKey(mask)) {
            MaskItem maskItem = MultiMasks.getInstance().getMaskItemMap().get(mask);
            String path = "Masks." + maskItem.getName() + ".When-to-give-xp";

            // Level-Multiplier, with {level} filled in, is the xp a level needs; the double from
            // calculateString is truncated to an int.
            int levelMultiplier = (int) Common.calculateString(MultiMasks.getInstance().getConfig().getString(path + ".Level-Multiplier").replace("{level}", String.valueOf(level)));
            ArrayList<String> formattedLore = new ArrayList<>();

            for (String l : maskItem.getLore()) {
                l = l.replace("{level}", String.valueOf(level));
                l = l.replace("{xp}", Common.getProgressBar(0, levelMultiplier));
                l = l.replace("{maxlevel}", String.valueOf(maskItem.getMaxLevel()));
                formattedLore.add(Common.colorMessage(l));
            }



            ItemStack itemHead = SkullCreator.itemFromBase64(maskItem.getHead());

            ItemStack item = new ItemBuilder(Material.STONE).setItemStack(itemHead).setDisplayName(Common.colorMessage(maskItem.getItemName().replace("{level}", String.valueOf(level)))).setLore(formattedLore).setKey("xp", String.valueOf(0)).setKey("level", String.valueOf(level)).setKey("hassanmask", maskItem.getName()).build();
            item.setAmount(amount);

            player.getInventory().addItem(item);
            // The player who receives the item gets TARGET_MASK_GIVE_COMMAND, with {mask} as the
            // requested name.
            Common.sendMessage(player, Locale.TARGET_MASK_GIVE_COMMAND.getMessage().replace("{mask}", mask));
        } else {
            Common.sendMessage(player, Locale.THAT_MASK_DOESNT_EXIST_MESSAGE.getMessage());
        }
    }

    /**
     * Works on the helmet slot, not on the mapped item, and only when Enable-Level is true and
     * Xp-Type is ON_EFFECT. Example with a Level-Multiplier of 100 at level 2 and an Xp of 10:
     * stored xp 90 becomes 100; on the next call 100 >= 100, so the helmet is replaced by a level
     * 3 item with 0 xp and that call's 10 is not added.
     */
    public void giveMaskXp(Player player, MaskItem maskItem) {

        // give the player the correct amount of xp depending on their mask level and the xp they have
        // update their mask item and set it in the helmet slot

        ItemStack helmet = player.getInventory().getHelmet();

        // A bare head slot ends the method here, before any config read.
        if (helmet == null || helmet.getType() == Material.AIR) return;

        String path = "Masks." + maskItem.getName() + ".When-to-give-xp";
        String xpType = MultiMasks.getInstance().getConfig().getString(path + ".Xp-Type");
        boolean enableLevel = MultiMasks.getInstance().getConfig().getBoolean(path + ".Enable-Level");

        if (!enableLevel) return;

        int maskLevel = getMaskLevel(helmet);
        String xpToGiveString = MultiMasks.getInstance().getConfig().getString(path + ".Xp").replace("{level}", String.valueOf(maskLevel));
        int xpToGive = (int) Common.calculateString(xpToGiveString);

        // Any Xp-Type other than ON_EFFECT makes valueOf throw; a missing one makes toUpperCase
        // throw.
        if (XpType.valueOf(xpType.toUpperCase()) == XpType.ON_EFFECT) {

            // Masks at or above Max-Level gain no xp and keep their item.
            if (maskLevel >= maskItem.getMaxLevel()) return;

            // we check if the xp the player has is greater or equal to the multiplier
            int currentXp = getXp(helmet);
            int levelMultiplier = (int) Common.calculateString(MultiMasks.getInstance().getConfig().getString(path + ".Level-Multiplier").replace("{level}", String.valueOf(maskLevel)));

            // The threshold is checked against the stored xp, before this call's xp is added.
            if (currentXp >= levelMultiplier && maskLevel <= maskItem.getMaxLevel()) {
                // we upgrade the mask
                int levelMultiplierUp = (int) Common.calculateString(MultiMasks.getInstance().getConfig().getString(path + ".Level-Multiplier").replace("{level}", String.valueOf(maskLevel + 1)));

                // The new level's bar starts empty, against that level's own Level-Multiplier.
                ArrayList<String> formattedLore = new ArrayList<>();

                for (String l : maskItem.getLore()) {
                    l = l.replace("{level}", String.valueOf(maskLevel + 1));
                    l = l.replace("{xp}", Common.getProgressBar(0, levelMultiplierUp));
                    l = l.replace("{maxlevel}", String.valueOf(maskItem.getMaxLevel()));
                    formattedLore.add(Common.colorMessage(l));
                }

                ItemStack itemHead = SkullCreator.itemFromBase64(maskItem.getHead());

                ItemStack item = new ItemBuilder(Material.STONE).setItemStack(itemHead).setDisplayName(Common.colorMessage(maskItem.getItemName().replace("{level}", String.valueOf(maskLevel + 1)))).setLore(formattedLore).setKey("xp", String.valueOf(0)).setKey("level", String.valueOf(maskLevel + 1)).setKey("hassanmask", maskItem.getName()).build();

                player.getInventory().setHelmet(item);

                // runEffects receives the new helmet read back from the slot, which carries the
                // raised level tag.
                MultiMasks.getInstance().getEffectManager().runEffects(player, maskItem.getEffects(), maskItem, player.getInventory().getHelmet());
                Common.sendMessage(player, Locale.MASK_LEVELUP_MESSAGE.getMessage().replace("{mask}", maskItem.getName()).replace("{level}", String.valueOf(maskLevel + 1)));
            } else if (currentXp < levelMultiplier) {
                ArrayList<String> formattedLore = new ArrayList<>();

                for (String l : maskItem.getLore()) {
                    l = l.replace("{level}", String.valueOf(maskLevel));
                    l = l.replace("{xp}", Common.getProgressBar(currentXp + xpToGive, levelMultiplier));
                    l = l.replace("{maxlevel}", String.valueOf(maskItem.getMaxLevel()));
                    formattedLore.add(Common.colorMessage(l));
                }

                ItemStack itemHead = SkullCreator.itemFromBase64(maskItem.getHead());

                ItemStack item = new ItemBuilder(Material.STONE).setItemStack(itemHead).setDisplayName(Common.colorMessage(maskItem.getItemName().replace("{level}", String.valueOf(maskLevel)))).setLore(formattedLore).setKey("xp", String.valueOf(currentXp + xpToGive)).setKey("level", String.valueOf(maskLevel)).setKey("hassanmask", maskItem.getName()).build();

                player.getInventory().setHelmet(item);
            }
        }

    }
}
