/*
 * Plain data for one mask; Lombok's @Data generates getters, setters, equals, hashCode and
 * toString for every field.
 */
package org.fenvivio.plugin.riftmasks.masks.maskitem;

import java.util.List;

import lombok.Data;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

@Data
public class MaskItem {

    private String name;
    private ItemStack item;
    private List<String> lore;
    private ConfigurationSection effects;
    private ConfigurationSection whenToGiveXp;
    private String itemName;
    private int maxLevel;
    private String head;
}
