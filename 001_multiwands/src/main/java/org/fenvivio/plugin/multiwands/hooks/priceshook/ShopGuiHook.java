/*
 * Prices one unit of an item through ShopGUI+, using a fresh single-item stack so the original's
 * amount and item meta don't affect the lookup; a negative result is returned as 0.
 */
package org.fenvivio.plugin.multiwands.hooks.priceshook;

import net.brcdev.shopgui.ShopGuiPlusApi;

import org.bukkit.inventory.ItemStack;
import com.cryptomorin.xseries.XMaterial;

public class ShopGuiHook {
    public static double getPrice(ItemStack item) {
        ItemStack newItem = null;
        // Newer servers resolve the material through XMaterial alone, while older ones keep the
        // data byte so that variants price separately.
        if (XMaterial.isNewVersion()) {
            newItem = new ItemStack(XMaterial.matchXMaterial(item.getType()).parseMaterial(), 1);
        } else {
            newItem = new ItemStack(item.getType(), 1, item.getData().getData());
        }
        newItem.setAmount(1);
        double price = ShopGuiPlusApi.getItemStackPriceSell(newItem);
        if (price < 0) {
            return 0;
        }
        return price;
    }
}
