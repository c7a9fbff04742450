/*
 * Starts without ShopGUIPlus and checks that a sell event's price stays at 100 while Steve wears
 * the miner mask, which the test name takes to mean the money effect is not listening.
 */
package org.fenvivio.plugin.riftmasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.brcdev.shopgui.event.ShopPreTransactionEvent;
import net.brcdev.shopgui.shop.ShopManager;

import org.junit.jupiter.api.Test;

class WithoutShopGuiTest extends ServerTestBase {

    @Override
    boolean withShopGui() {
        return false;
    }

    @Test
    void theMoneyEffectListensOnlyWhenShopGuiIsEnabled() {
        wear("miner", 1);
        ShopPreTransactionEvent sale = new ShopPreTransactionEvent(ShopManager.ShopAction.SELL, steve, 100);
        server.getPluginManager().callEvent(sale);
        assertEquals(100, sale.getPrice());
    }
}
