/*
 * Handles a condense wand's click on a container. After a protection check and resolving the held
 * wand and its permission, it groups the given contents by a one-item clone so only alike stacks
 * add up, swaps each full nine of a configured item for one block of its paired material, reports
 * the totals and calls updateWand. updateWand breaks the wand on its last use, or else adds the
 * click's totals to those stored on the item and rewrites its lore and uses.
 */
package org.fenvivio.plugin.multiwands.wand.wands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import org.fenvivio.plugin.multiwands.wand.WandItem;
import org.fenvivio.plugin.multiwands.wand.WandType;
import org.fenvivio.plugin.multiwands.wand.Wands;

import com.cryptomorin.xseries.XMaterial;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

/**
 * Turns every full nine of an item in a clicked container into one block of it. Block clicks do
 * nothing.
 */
public class CondenseWand extends Wands {

    public CondenseWand() {
        super(WandType.CONDENSE_WAND);
    }

    @Override
    public boolean isRightClick() {
        return false;
    }

    @Override
    public void handleChestClick(Player player, Inventory topInventory, ItemStack[] contents, PlayerInteractEvent event) {

        // Asks protection plugins with a left-click event on the clicked container; if any cancels
        // it, nothing changes and no use is spent.
        if (!Common.canInteractBlock(event.getPlayer(), event.getClickedBlock(), event.getItem())) {
            return;
        }

        WandItem wandItem = MultiWands.getInstance().getWandManager().getWandItem(player.getItemInHand());

        if (wandItem == null) {
            Common.sendMessage(player, "&cThe wand you are using, doesn't exist please contact an admin");
            return;
        }

        // A permission of "none", in any casing, lets every player use the wand.
        if (!wandItem.getPermission().equalsIgnoreCase("none") && !player.hasPermission(wandItem.getPermission())) {
            Common.sendMessage(player, "&cYou don't have permission to use that wand");
            return;
        }

        HashMap<String, Material> blockMap = getCondenseBlocks();
        // Keyed by one item of each kind of stack, so only alike stacks are counted and removed together.
        Map<ItemStack, String> found = new LinkedHashMap<>();
        Map<ItemStack, Integer> amounts = new HashMap<>();

        for (ItemStack item : contents) {
            if (item == null || item.getType() == Material.AIR) {
                continue;
            }
            // The key is material name and legacy data byte, like "IRON_INGOT:0", the same form
            // getCondenseBlocks builds.
            String materialString = item.getType().toString() + ":" + item.getData().getData();
            if (blockMap.containsKey(materialString)) {
                // ItemStack equality also compares amount, so the clone is cut to 1; then 20 plain
                // ingots and another plain stack share one key, while a renamed ingot gets its
                // own.
                ItemStack one = item.clone();
                one.setAmount(1);
                found.putIfAbsent(one, materialString);
                amounts.merge(one, item.getAmount(), Integer::sum);
            }
        }

        int blocksMade = 0;
        int itemsConverted = 0;
        Block block = event.getClickedBlock();

        for (Map.Entry<ItemStack, String> entry : found.entrySet()) {
            // Integer division keeps only full nines: 20 plain ingots give 2 blocks and leave 2,
            // and 7 renamed ones give 0 and stay.
            int blocks = amounts.get(entry.getKey()) / 9;
            if (blocks == 0) {
                continue;
            }
            ItemStack taken = entry.getKey().clone();
            taken.setAmount(blocks * 9);
            // removeItem takes the blocks*9 alike items from whichever slots hold them, so the
            // remainder stays in the container.
            topInventory.removeItem(taken);
            // Whatever no longer fits in the container is dropped beside it.
            for (ItemStack rest : topInventory.addItem(new ItemStack(blockMap.get(entry.getValue()), blocks)).values()) {
                block.getWorld().dropItemNaturally(block.getLocation(), rest);
            }
            blocksMade += blocks;
            itemsConverted += blocks * 9;
        }

        // When nothing reached nine there is no message, no use spent and no lore change.
        if (blocksMade > 0) {
            for (String msg : Message.CONDENSE_MESSAGE.getMessage()) {
                msg = msg.replace("{items}", String.valueOf(itemsConverted));
                msg = msg.replace("{blocks}", String.valueOf(blocksMade));
                Common.sendMessage(player, msg);
            }
            updateWand(player, wandItem, blocksMade, itemsConverted, block);
        }
    }

    @Override
    public void handleWandClick(Player player, Block clickedBlock, PlayerInteractEvent event) {

    }

    /**
     * Entries are "MATERIAL:data:BLOCK", keyed "MATERIAL:data". Unknown names are skipped.
     */
    private HashMap<String, Material> getCondenseBlocks() {

        HashMap<String, Material> blockMap = new HashMap<>();

        for (String str : MultiWands.getInstance().getConfig().getStringList("Condense-Blocks")) {

            String[] format = str.split(":");

            // Each entry needs three colon parts with an integer middle part; an entry whose first
            // or third name XMaterial cannot match is skipped.
            if (!XMaterial.matchXMaterial(format[0]).isPresent() || !XMaterial.matchXMaterial(format[2]).isPresent()) {
                continue;
            }
            Material material = XMaterial.matchXMaterial(format[0]).get().parseMaterial();
            // Keys use the matched Material's own name and the parsed data number, so
            // "IRON_INGOT:00:IRON_BLOCK" still keys as "IRON_INGOT:0" and meets the key built from
            // an item.
            blockMap.put(material.toString() + ":" + Integer.valueOf(format[1]), XMaterial.matchXMaterial(format[2]).get().parseMaterial());
        }

        return blockMap;
    }

    /**
     * Uses the same uses scheme as the build wand, with the keys "blocksMade" and "itemsConverted".
     */
    private void updateWand(Player player, WandItem wandItem, int blocksMade, int itemsConverted, Block clickedBlock) {

        ItemStack item = player.getItemInHand();
        SafeNBT safeNBT = SafeNBT.get(item);

        if (safeNBT.hasKey("uses")) {

            // Uses are stored as a string: 1 is the last use and -1 is unlimited.
            int uses = Integer.valueOf(safeNBT.getString("uses"));

            if (uses == 1) {

                // On the last use the wand is replaced by air, and the click's totals are not
                // stored anywhere.
                player.setItemInHand(new ItemStack(Material.AIR));
                player.updateInventory();

                for (String msg : Message.BROKEN_YOUR_WAND.getMessage()) {
                    Common.sendMessage(player, msg);
                }

                ParticleBuilder particleBuilder = new ParticleBuilder(ParticleEffect.EXPLOSION_LARGE, clickedBlock.getLocation());
                // setLocation moves the burst five blocks above the clicked block, so a chest at
                // (3,64,3) shows it at (3,69,3).
                particleBuilder.setLocation(clickedBlock.getLocation().add(0, 5, 0)).setSpeed(0.1f);
                particleBuilder.display();
            } else {

                // -1 means infinite uses and is tracked as 0 below
                uses = (uses == -1 ? 0 : uses - 1);

                // Totals add this click to the stored ones; a wand without them starts from 0
                // through getInt.
                int totalBlocksMade = blocksMade + safeNBT.getInt("blocksMade");
                int totalItemsConverted = itemsConverted + safeNBT.getInt("itemsConverted");

                List<String> formattedLore = new ArrayList<>();

                for (String s : wandItem.getLore()) {

                    s = s.replace("{blocks_made}", String.valueOf(totalBlocksMade));
                    s = s.replace("{items_converted}", String.valueOf(totalItemsConverted));

                    s = s.replace("{multiplier}", String.valueOf(wandItem.getMultiplier()));
                    // Here 0 means unlimited, so the configured Infinite-Uses text takes the
                    // number's place.
                    s = s.replace("{uses}", String.valueOf((uses == 0 ? MultiWands.getInstance().getConfig().getString("Uses-Line.Infinite-Uses") : uses)));
                    formattedLore.add(Common.colorMessage(s));
                }

                ItemMeta meta = item.getItemMeta();
                meta.setLore(formattedLore);
                item.setItemMeta(meta);

                // Taken after the lore is set, so applying it keeps the new lore; applying the
                // first safeNBT's meta would bring back the old lore.
                SafeNBT newItem = SafeNBT.get(item);
                // 0 goes back to -1 so an unlimited wand stays unlimited; a 5-use wand is stored
                // as "4".
                newItem.setString("uses", String.valueOf(uses == 0 ? -1 : uses));
                newItem.setInt("blocksMade", totalBlocksMade);
                newItem.setInt("itemsConverted", totalItemsConverted);
                player.setItemInHand(newItem.apply(item));
            }
        }
    }
}
