// Stand-in for GuiShop's API (not served here): sell prices from the shop's own price table.
package com.pablo67340.guishop.api;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class GuiShopAPI {

    private static final Map<Material, BigDecimal> SELL_PRICES = new HashMap<>();

    private GuiShopAPI() {
    }

    /**
     * Sets the sell price of one item; the start or a test fills the table.
     */
    public static void setSellPrice(Material material, double price) {
        SELL_PRICES.put(material, BigDecimal.valueOf(price));
    }

    public static boolean canBeSold(ItemStack item) {
        return SELL_PRICES.containsKey(item.getType());
    }

    public static BigDecimal getSellPrice(ItemStack item, int quantity) {
        return SELL_PRICES.get(item.getType()).multiply(BigDecimal.valueOf(quantity));
    }
}
