// Stand-in for the Bukkit API: a player's inventory; slot 39 is the helmet.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    ItemStack getHelmet();

    void setHelmet(ItemStack helmet);

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    int getHeldItemSlot();
}
