// Stand-in for Essentials' worth table: the price of one item of each material.
package com.earth2me.essentials;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Worth {

    private final Map<Material, BigDecimal> prices = new HashMap<>();

    /**
     * The worth of one item, or null when none is set.
     */
    public BigDecimal getPrice(Essentials ess, ItemStack itemStack) {
        return prices.get(itemStack.getType());
    }

    public void setPrice(Essentials ess, ItemStack itemStack, double price) {
        prices.put(itemStack.getType(), BigDecimal.valueOf(price));
    }
}
