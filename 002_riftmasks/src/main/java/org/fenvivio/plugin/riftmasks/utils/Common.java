package org.fenvivio.plugin.riftmasks.utils;

import java.text.DecimalFormat;

import net.objecthunter.exp4j.ExpressionBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Common {

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(colorMessage(message));
    }

    public static String colorMessage(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * The value of an arithmetic expression such as "100 * 3"; callers fill in {level} first.
     */
    public static double calculateString(String expression) {
        return new ExpressionBuilder(expression).build().evaluate();
    }

    /**
     * Ten bars, green for the share of current in max and gray for the rest.
     */
    public static String getProgressBar(int current, int max) {
        int filled = max <= 0 ? 10 : Math.max(0, Math.min(10, current * 10 / max));
        return colorMessage("&a" + "|".repeat(filled) + "&7" + "|".repeat(10 - filled));
    }

    /**
     * Thousands grouped and at most two decimals, so 1234.5 becomes "1,234.5".
     */
    public static String formatValue(float value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    public static void executeConsoleCommand(String command) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
    }
}
