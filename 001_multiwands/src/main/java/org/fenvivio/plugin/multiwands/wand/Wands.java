package org.fenvivio.plugin.multiwands.wand;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Base type for a wand kind. Each subclass fixes its WandType in its constructor and handles
 * either chest clicks or block clicks.
 */
public abstract class Wands {

    private WandType wandType;

    /**
     * The type is set once here and has no setter.
     */
    public Wands(WandType wandType) {
        this.wandType = wandType;
    }

    /**
     * Used to determine if it is a right-click or not
     */
    public abstract boolean isRightClick();

    /**
     * Handles chest click of a wand
     */
    public abstract void handleChestClick(Player player, Inventory topInventory, ItemStack[] contents, PlayerInteractEvent event);

    /**
     * Handled on right/left click
     */
    public abstract void handleWandClick(Player player, Block clickedBlock, PlayerInteractEvent event);

    /**
     * Gets the wand type used
     */
    public WandType getWandType() {
        return wandType;
    }
}
