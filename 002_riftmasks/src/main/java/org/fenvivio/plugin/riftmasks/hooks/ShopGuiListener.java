/*
 * Raises the price of a shop sale for a player whose active mask in the mask map has MONEY_EFFECT
 * entries in its Effects section. Each such entry multiplies the price, sends its configured
 * message and grants mask xp through MaskManager.giveMaskXp.
 */
package org.fenvivio.plugin.riftmasks.hooks;

import net.brcdev.shopgui.event.ShopPreTransactionEvent;
import net.brcdev.shopgui.shop.ShopManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class ShopGuiListener implements Listener {

    @EventHandler
    public void onTransaction(ShopPreTransactionEvent e) {
        Player player = e.getPlayer();

        // Only sales are raised; a purchase keeps its price.
        if (e.getShopAction() == ShopManager.ShopAction.BUY) return;

        if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
            MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());
            // Each key is one entry under the mask's Effects section; entries of any other type
            // are passed over.
            for (String money : maskItem.getEffects().getKeys(false)) {
                String path = "Masks." + maskItem.getName() + ".Effects." + money;

                String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                // Effect-Type is upper-cased, as in the other effects. A missing or misspelled
                // value makes valueOf throw.
                if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.MONEY_EFFECT) {
                    // The level comes from the worn helmet's NBT, not from the mapped mask item.
                    int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());
                    String multiplierString = MultiMasks.getInstance().getConfig().getString(path + ".Multiplier").replace("{level}", String.valueOf(maskLevel));

                    double multiplier = Common.calculateString(multiplierString);

                    // {extra} shows the whole new price, not the gain: a price of 100 with a
                    // multiplier of 1.5 prints 150.
                    String message = MultiMasks.getInstance().getConfig().getString(path + ".Message").replace("{extra}", Common.formatValue((float) (e.getPrice() * multiplier)));

                    // The price is read again for each entry, so two MONEY_EFFECT entries of 1.5
                    // each raise 100 to 225.
                    e.setPrice(e.getPrice() * multiplier);

                    // give xp
                    MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);

                    Common.sendMessage(player, message);
                }
            }
        }
    }



}
