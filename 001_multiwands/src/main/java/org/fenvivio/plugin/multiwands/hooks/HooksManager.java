/*
 * Works out the sale price of a single item from one of four sources chosen by booleans under
 * "Price-Hook". They are tested in a fixed order: ShopGuiPlus, then DefaultPrice, then GuiShop,
 * then Essentials, and the first one enabled wins. If none is enabled, the price is 0 and nothing
 * is sellable. The config is read on every call, so a reload takes effect at once.
 */
package org.fenvivio.plugin.multiwands.hooks;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.multiwands.MultiWands;
import org.fenvivio.plugin.multiwands.hooks.priceshook.EssentialsHook;
import org.fenvivio.plugin.multiwands.hooks.priceshook.GuiShopHook;
import org.fenvivio.plugin.multiwands.hooks.priceshook.ShopGuiHook;
import com.cryptomorin.xseries.XMaterial;

public class HooksManager {

    public double getPricePerItem(ItemStack item) {
        boolean shopGuiPlus = MultiWands.getInstance().getConfig().getBoolean("Price-Hook.ShopGuiPlus");
        boolean defaultPrice = MultiWands.getInstance().getConfig().getBoolean("Price-Hook.DefaultPrice");
        boolean guiShop = MultiWands.getInstance().getConfig().getBoolean("Price-Hook.GuiShop");
        boolean essentials = MultiWands.getInstance().getConfig().getBoolean("Price-Hook.Essentials");
        if (shopGuiPlus) {
            return ShopGuiHook.getPrice(item);
        }
        if (defaultPrice) {
            HashMap<String, Double> priceMap = getDefaultPrices();
            // The key is the material name plus the legacy data byte, for example "STONE:0",
            // matching the keys built in getDefaultPrices.
            String materialString = item.getType().toString() + ":" + item.getData().getData();
            Double price = priceMap.get(materialString);
            // items without a configured price are worth nothing
            return price != null ? price : 0;
        }
        if (guiShop) {
            return GuiShopHook.getPrice(item);
        }
        if (essentials) {
            return EssentialsHook.getPrice(item);
        }
        return 0;
    }
    /**
     * For the plugin hooks an item counts as sellable only if its price is above 0, so Essentials'
     * -1 for unpriced items also fails. For the default source, any listed key counts as sellable,
     * even with a price of 0.
     */
    public boolean isSellable(ItemStack item) {
        boolean shopGuiPlus = MultiWands.getInstance().getConfig().getBoolean("Price-Hook.ShopGuiPlus");
        boolean defaultPrice = MultiWands.getInstance().getConfig().getBoolean("Price-Hook.DefaultPrice");
        boolean guiShop = MultiWands.getInstance().getConfig().getBoolean("Price-Hook.GuiShop");
        boolean essentials = MultiWands.getInstance().getConfig().getBoolean("Price-Hook.Essentials");
        if (shopGuiPlus) {
            return getPricePerItem(item) > 0;
        }
        if (defaultPrice) {
            HashMap<String, Double> priceMap = getDefaultPrices();
            String materialString = item.getType().toString() + ":" + item.getData().getData();
            return priceMap.containsKey(materialString);
        }
        if (guiShop) {
            return getPricePerItem(item) > 0;
        }
        if (essentials) {
            return getPricePerItem(item) > 0;
        }
        return false;
    }
    /**
     * Rebuilt from the "Prices" list on each call. Each entry has the form "name:data:price"; for
     * example, "DIAMOND:0:12.5" maps "DIAMOND:0" to 12.5. Unrecognised names fall back to STONE,
     * and a later duplicate key overwrites an earlier one. An entry with fewer than three parts or
     * non-numeric fields throws.
     */
    private HashMap<String, Double> getDefaultPrices() {
        HashMap<String, Double> priceMap = new HashMap<>();
        for (String prices : MultiWands.getInstance().getConfig().getStringList("Prices")) {
            String[] parts = prices.split(":");
            Material material = XMaterial.matchXMaterial(parts[0]).isPresent() ? XMaterial.matchXMaterial(parts[0]).get().parseMaterial() : XMaterial.STONE.parseMaterial();
            int data = Integer.valueOf(parts[1]);
            double price = Double.valueOf(parts[2]);
            priceMap.put(material.toString() + ":" + String.valueOf(data), price);
        }
        return priceMap;
    }
}
