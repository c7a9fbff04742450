/*
 * Carries one player's helmet change, the old and the new piece, through Bukkit's event bus;
 * ArmorListener builds and calls it, and other listeners read the two pieces.
 */
package org.fenvivio.plugin.riftmasks.armorequip;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A player's helmet slot changes. A piece is null where the slot was or becomes empty.
 */
public class ArmorEquipEvent extends PlayerEvent {

    /**
     * Bukkit finds a custom event's listeners through this one static list, reached by
     * getHandlerList when registering and by getHandlers when calling.
     */
    private static final HandlerList handlers = new HandlerList();
    private final ItemStack oldArmorPiece;
    private final ItemStack newArmorPiece;

    public ArmorEquipEvent(Player player, ItemStack oldArmorPiece, ItemStack newArmorPiece) {
        super(player);
        this.oldArmorPiece = oldArmorPiece;
        this.newArmorPiece = newArmorPiece;
    }

    public ItemStack getOldArmorPiece() {
        return oldArmorPiece;
    }

    public ItemStack getNewArmorPiece() {
        return newArmorPiece;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
