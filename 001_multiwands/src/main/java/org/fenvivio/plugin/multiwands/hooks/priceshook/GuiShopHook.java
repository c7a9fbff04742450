/*
 * Gets the GuiShop sell price for one unit of an item, returning 0 when the API reports that the
 * item cannot be sold.
 */
package org.fenvivio.plugin.multiwands.hooks.priceshook;

import com.pablo67340.guishop.api.GuiShopAPI;

import org.bukkit.inventory.ItemStack;

public class GuiShopHook {

    public static double getPrice(ItemStack item) {
        if (GuiShopAPI.canBeSold(item)) {
            return GuiShopAPI.getSellPrice(item, 1).doubleValue();
        }
        return 0;
    }
}
