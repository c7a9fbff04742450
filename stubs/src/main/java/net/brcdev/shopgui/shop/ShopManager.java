// Stand-in for ShopGUI+'s API: the kinds of shop transaction.
package net.brcdev.shopgui.shop;

public class ShopManager {

    public enum ShopAction {
        BUY, SELL, SELL_ALL
    }
}
