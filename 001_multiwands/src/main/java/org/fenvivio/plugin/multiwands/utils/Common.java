package org.fenvivio.plugin.multiwands.utils;

import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Common {

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(colorMessage(message));
    }

    public static String colorMessage(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Thousands grouped and at most two decimals, so 1234.5 becomes "1,234.5".
     */
    public static String formatValue(float value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    /**
     * Asks protection plugins through a left-click interact event, which WandListener ignores. A
     * cancelled event means the player may not act on the block.
     */
    public static boolean canInteractBlock(Player player, Block block, ItemStack item) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, item, block, BlockFace.SELF);
        Bukkit.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }
}
