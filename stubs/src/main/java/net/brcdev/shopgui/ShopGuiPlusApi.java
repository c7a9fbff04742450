// Stand-in for ShopGUI+'s API (not served here): sell prices from the shop's own price table.
package net.brcdev.shopgui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class ShopGuiPlusApi {

    private static final Map<Material, Double> SELL_PRICES = new HashMap<>();

    private ShopGuiPlusApi() {
    }

    /**
     * Sets the shop's sell price of one item; the start or a test fills the table.
     */
    public static void setPriceSell(Material material, double price) {
        SELL_PRICES.put(material, price);
    }

    /**
     * The price the shop pays for this stack, or -1 when the shop does not buy it.
     */
    public static double getItemStackPriceSell(ItemStack item) {
        Double price = SELL_PRICES.get(item.getType());
        return price == null ? -1 : price * item.getAmount();
    }
}
