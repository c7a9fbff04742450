/*
 * Implements a sell wand used on chests. Each item in the given contents that the hooks manager
 * reports as sellable is removed from the chest and priced; the sum is scaled by the wand's
 * multiplier, deposited through the economy, and reported to the player in a summary message.
 * After a sale, updateWand takes a use and records the money made and items sold on the wand, or
 * removes the wand on its last use. When the sale earns nothing, the player is told that nothing
 * was sellable.
 */
package org.fenvivio.plugin.multiwands.wand.wands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.fenvivio.plugin.multiwands.MultiWands;
import org.fenvivio.plugin.multiwands.message.Message;
import org.fenvivio.plugin.multiwands.utils.Common;
import org.fenvivio.plugin.multiwands.utils.SafeNBT;
import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;
import org.fenvivio.plugin.multiwands.wand.WandItem;
import org.fenvivio.plugin.multiwands.wand.WandType;
import org.fenvivio.plugin.multiwands.wand.Wands;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

public class SellWand extends Wands {

    public SellWand() {
        super(WandType.SELL_WAND);
    }

    @Override
    public boolean isRightClick() {
        return false;
    }

    @Override
    public void handleChestClick(Player player, Inventory topInventory, ItemStack[] contents, PlayerInteractEvent event) {

        // This check runs before the wand lookup, so a protected chest ends the click silently.
        if (!Common.canInteractBlock(event.getPlayer(), event.getClickedBlock(), event.getItem())) {
            return;
        }

        // Money is summed as a float, so totals carry float precision.
        float moneyMade = 0;
        int soldItems = 0;
        WandItem wandItem = MultiWands.getInstance().getWandManager().getWandItem(player.getItemInHand());

        if (wandItem == null) {
            Common.sendMessage(player, "&cThe wand you are using, doesn't exist please contact an admin");
            return;
        }

        if (!wandItem.getPermission().equalsIgnoreCase("none") && !player.hasPermission(wandItem.getPermission())) {
            Common.sendMessage(player, "&cYou don't have permission to use that wand");
            return;
        }

        // Loops over contents as passed in while matched stacks are taken out of topInventory;
        // empty slots arrive as null or air and are skipped.
        for (ItemStack sellItem : contents) {
            if (sellItem == null || sellItem.getType() == Material.AIR) {
                continue;
            }

            if (MultiWands.getInstance().getHooksManager().isSellable(sellItem)) {
                soldItems += sellItem.getAmount();
                // Each stack adds its price per item times its amount. For example, 16 items at
                // 2.5 add 40.
                moneyMade += MultiWands.getInstance().getHooksManager().getPricePerItem(sellItem) * sellItem.getAmount();
                topInventory.remove(sellItem);
            }
        }

        if (moneyMade > 0) {

            // For example, 40 earned with a multiplier of 1.5 gives 60, and that value is the one
            // shown, deposited and recorded on the wand.
            float multipliedMoneyMade = (float) (moneyMade * wandItem.getMultiplier());

            for (String msg : Message.SELL_MESSAGE.getMessage()) {

                msg = msg.replace("{items}", String.valueOf(soldItems));
                msg = msg.replace("{money}", Common.formatValue(multipliedMoneyMade));
                Common.sendMessage(player, msg);
            }

            // The deposit comes before the wand is charged, so the sale that breaks the wand still
            // pays out.
            MultiWands.getInstance().getEcon().depositPlayer(player, multipliedMoneyMade);

            // Update the wand item
            updateWand(player, wandItem, multipliedMoneyMade, soldItems, event.getClickedBlock());

            XSound.UI_BUTTON_CLICK.play(player.getLocation());
        }

        // Covers both an empty chest and one whose sellable items add up to a price of zero.
        if (moneyMade <= 0) {
            for (String msg : Message.NOTHING_SELLABLE.getMessage()) {
                Common.sendMessage(player, msg);
            }
        }
    }

    @Override
    public void handleWandClick(Player player, Block clickedBlock, PlayerInteractEvent event) {

    }

    private HashMap<String, Double> getDefaultPrices() {

        HashMap<String, Double> priceMap = new HashMap<>();

        // Entries are formatted as "MATERIAL:data:price"
        for (String str : MultiWands.getInstance().getConfig().getStringList("Prices")) {

            String[] format = str.split(":");

            Material material = XMaterial.matchXMaterial(format[0]).isPresent() ? XMaterial.matchXMaterial(format[0]).get().parseMaterial() : XMaterial.STONE.parseMaterial();
            int data = Integer.valueOf(format[1]);
            double price = Double.valueOf(format[2]);

            priceMap.put(material.toString() + ":" + String.valueOf(data), price);
        }

        return priceMap;
    }

    /**
     * Tracks money under the double tag formattedMoney and the item count under solditems. Uses
     * follow the same string counter: "2" becomes "1", "1" removes the wand, and "-1" stays
     * infinite.
     */
    private void updateWand(Player player, WandItem wandItem, float moneyMade, int soldItems, Block clickedBlock) {

        ItemStack item = player.getItemInHand();
        SafeNBT safeNBT = SafeNBT.get(item);

        if (safeNBT.hasKey("uses")) {

            int uses = Integer.valueOf(safeNBT.getString("uses"));

            if (uses == 1) {

                // Remove wand
                player.setItemInHand(new ItemStack(Material.AIR));
                player.updateInventory();

                for (String msg : Message.BROKEN_YOUR_WAND.getMessage()) {
                    Common.sendMessage(player, msg);
                }

                // effect
                ParticleBuilder particleBuilder = new ParticleBuilder(ParticleEffect.EXPLOSION_LARGE, clickedBlock.getLocation());
                particleBuilder.setLocation(clickedBlock.getLocation().add(0, 5, 0)).setSpeed(0.1f);
                particleBuilder.display();
            } else {

                // -1 means infinite uses and is tracked as 0 below
                uses = (uses == -1 ? 0 : uses - 1);

                float totalMoneyMade = 0;
                if (safeNBT.hasKey("formattedMoney")) {
                    // For example, 100.0 stored plus 60 made now gives 160; a missing tag leaves
                    // 0, and this sale's amount is used instead.
                    totalMoneyMade =  (float) (safeNBT.getDouble("formattedMoney") + moneyMade);
                }

                int totalSoldItems = 0;
                if (safeNBT.hasKey("solditems")) {
                    totalSoldItems = soldItems + safeNBT.getInt("solditems");
                }

                // Set the lore
                List<String> formattedLore = new ArrayList<>();

                for (String s : wandItem.getLore()) {

                    // Money in the lore is passed through Common.formatValue, while the item count
                    // is written as a plain number.
                    s = s.replace("{money_made}", Common.formatValue((totalMoneyMade == 0 ? moneyMade : totalMoneyMade)));
                    s = s.replace("{sold_items}", String.valueOf((totalSoldItems == 0 ? soldItems : totalSoldItems)));

                    s = s.replace("{multiplier}", String.valueOf(wandItem.getMultiplier()));
                    s = s.replace("{uses}", String.valueOf((uses == 0 ? MultiWands.getInstance().getConfig().getString("Uses-Line.Infinite-Uses") : uses)));
                    formattedLore.add(Common.colorMessage(s));
                }

                ItemMeta meta = item.getItemMeta();
                meta.setLore(formattedLore);
                item.setItemMeta(meta);

                SafeNBT newItem = SafeNBT.get(item);
                newItem.setString("uses", String.valueOf(uses == 0 ? -1 : uses));
                newItem.setDouble("formattedMoney", (totalMoneyMade == 0 ? moneyMade : totalMoneyMade));
                newItem.setInt("solditems", (totalSoldItems == 0 ? soldItems : totalSoldItems));
                // The returned item replaces the held one and carries both the rebuilt lore and
                // the new tags.
                player.setItemInHand(newItem.apply(item));
            }
        }

    }
}
