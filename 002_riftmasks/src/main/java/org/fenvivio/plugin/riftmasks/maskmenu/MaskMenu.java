/*
 * Inventory menu that lists every loaded mask item; clicking one gives that mask's stored item to
 * the player who clicked. The title and size come from the Mask-Menu config section.
 */
package org.fenvivio.plugin.riftmasks.maskmenu;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.maskmenu.menu.Menu;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class MaskMenu extends Menu {
    public MaskMenu(Player player) {
        super(player);
    }

    public MaskMenu() {
    }

    @Override
    public String getMenuName() {
        return Common.colorMessage(MultiMasks.getInstance().getConfig().getString("Mask-Menu.Name"));
    }

    @Override
    public int getSlots() {
        return MultiMasks.getInstance().getConfig().getInt("Mask-Menu.Size");
    }

    @Override
    public void handleMenu(InventoryClickEvent e) {
        // When the item is clicked
        Player player = (Player) e.getWhoClicked();
        ItemStack item = e.getCurrentItem();

        // Empty slots are ignored; any other item is looked up by its mask NBT name.
        if (item == null || item.getType() == Material.AIR) return;

        String maskName = MultiMasks.getInstance().getMaskManager().getMaskName(item);

        if (MultiMasks.getInstance().getMaskItemMap().containsKey(maskName)) {
            MaskItem maskItem = MultiMasks.getInstance().getMaskItemMap().get(maskName);
            // Gives the item stored at load time, with level 1 and 0 xp, whatever level the
            // clicked stack shows.
            player.getInventory().addItem(maskItem.getItem());
        }
    }

    @Override
    public void setMenuItems() {
        // We get the mask items from the mask items map and set them in the menu
        int slot = 0;
        // Fills slots from 0 upward, one per mask, in the map's iteration order.
        for (Map.Entry<String, MaskItem> entry : MultiMasks.getInstance().getMaskItemMap().entrySet()) {
            MaskItem maskItem = entry.getValue();
            inventory.setItem(slot, maskItem.getItem());
            slot++;
        }
    }
}
