/*
 * Looks up an item's worth in the Essentials plugin's Worth table, returning -1 when the table has
 * no entry for it.
 */
package org.fenvivio.plugin.multiwands.hooks.priceshook;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.Worth;

import java.math.BigDecimal;

import org.bukkit.inventory.ItemStack;

public class EssentialsHook {

    public static double getPrice(ItemStack item) {
        Essentials plugin = Essentials.getPlugin(Essentials.class);
        Worth worth = plugin.getWorth();
        BigDecimal price = worth.getPrice(plugin, item);
        return price == null ? -1 : price.doubleValue();
    }
}
