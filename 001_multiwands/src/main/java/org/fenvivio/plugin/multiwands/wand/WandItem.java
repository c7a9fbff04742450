/*
 * Holds one configured wand's settings, filled by WandManager.loadWands through Lombok-generated
 * setters; the constructor sets only the name, so other fields keep defaults until set, and item
 * holds the prebuilt template.
 */
package org.fenvivio.plugin.multiwands.wand;

import java.util.List;

import lombok.Data;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@Data
public class WandItem {

    private String name;
    private WandType wandType;
    private Material material;
    private int data;
    private String itemName;
    private List<String> lore;
    private double multiplier;
    private ItemStack item;
    private int size;
    private int range;
    private int radius;
    private String permission;
    private List<String> destroyBlocks;

    public WandItem(String name)
    {
        this.name = name;
    }
}
