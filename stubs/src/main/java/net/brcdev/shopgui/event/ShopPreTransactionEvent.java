// Stand-in for ShopGUI+'s API: fired before a shop transaction, whose price listeners may change.
package net.brcdev.shopgui.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import net.brcdev.shopgui.shop.ShopManager;

public class ShopPreTransactionEvent extends Event implements Cancellable {

    /**
     * No static getHandlerList here, unlike ShopGUI+'s event; Bukkit's plugin manager needs it to
     * register listeners.
     */
    private static final HandlerList handlers = new HandlerList();
    private final ShopManager.ShopAction shopAction;
    private final Player player;
    private double price;
    private boolean cancelled;

    public ShopPreTransactionEvent(ShopManager.ShopAction shopAction, Player player, double price) {
        this.shopAction = shopAction;
        this.player = player;
        this.price = price;
    }

    public ShopManager.ShopAction getShopAction() {
        return shopAction;
    }

    public Player getPlayer() {
        return player;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
