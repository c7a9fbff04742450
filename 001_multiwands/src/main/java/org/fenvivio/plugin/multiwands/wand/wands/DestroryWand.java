/*
 * Implements a right-click destruction wand. Clicking a block collects every block in a cube of
 * the wand's radius around it that matches the wand's destroy list and that the player may
 * interact with, then hands them to a per-player FastBlockUpdate to run. While the player's
 * previous FastBlockUpdate still holds blocks, a new click is refused. Once a run starts, the
 * player gets a count of broken blocks, and updateWand takes a use, updating the lore totals or
 * removing the wand on its last use. removeData drops every pending per-player entry.
 */
package org.fenvivio.plugin.multiwands.wand.wands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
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
import org.fenvivio.plugin.multiwands.utils.FastBlockUpdate;
import org.fenvivio.plugin.multiwands.utils.SafeNBT;
import org.fenvivio.plugin.multiwands.wand.WandItem;
import org.fenvivio.plugin.multiwands.wand.WandType;
import org.fenvivio.plugin.multiwands.wand.Wands;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

public class DestroryWand extends Wands {

    /**
     * Holds one FastBlockUpdate per player UUID. An entry stays in the map after its run, and a
     * new click only checks whether that entry's block list is still non-empty.
     */
    private HashMap<UUID, FastBlockUpdate> fastBlockUpdateMap = new HashMap<>();

    public DestroryWand() {
        super(WandType.DESTRORY_WAND);
    }

    @Override
    public boolean isRightClick() {
        return true;
    }

    @Override
    public void handleChestClick(Player player, Inventory topInventory, ItemStack[] contents, PlayerInteractEvent event) {
    }

    @Override
    public void handleWandClick(Player player, Block clickedBlock, PlayerInteractEvent event) {

        // A click in the air carries no block, so there is nothing to centre the cube on.
        if (clickedBlock == null) {
            return;
        }

        ItemStack item = player.getItemInHand();
        WandItem wandItem = MultiWands.getInstance().getWandManager().getWandItem(player.getItemInHand());

        if (wandItem == null) {
            Common.sendMessage(player, "&cThe wand you are using, doesn't exist please contact an admin");
            return;
        }

        if (!wandItem.getPermission().equalsIgnoreCase("none") && !player.hasPermission(wandItem.getPermission())) {
            Common.sendMessage(player, "&cYou don't have permission to use that wand");
            return;
        }

        int radius = wandItem.getRadius();
        boolean hasSendMessage = false;
        int blockAmount = 0;

        // A previous break action for this player is still in progress
        if (fastBlockUpdateMap.containsKey(player.getUniqueId())) {
            FastBlockUpdate fastBlockUpdate = fastBlockUpdateMap.get(player.getUniqueId());

            // Any block still queued means the earlier break has not finished, so the click is
            // refused with the action-running message.
            if (fastBlockUpdate.getBlocks().size() >= 1) {

                for (String msg : Message.ACTION_RUNNING.getMessage()) {
                    Common.sendMessage(player, msg);
                }
                return;
            }
        }

        // Replaces any finished entry with a fresh FastBlockUpdate before collecting, so blocks
        // from the earlier run are not mixed in.
        fastBlockUpdateMap.put(player.getUniqueId(), new FastBlockUpdate(MultiWands.getInstance(), 5));

        // Walks the full cube from -radius to +radius on each axis, including the clicked block
        // itself: radius 1 visits 27 positions, radius 2 visits 125, and radius 0 checks only the
        // clicked block.
        for(int x = -radius; x <= radius; x++) {
            for(int y = -radius; y <= radius; y++) {
                for(int z = -radius; z <= radius; z++) {

                    if (!isAllowed(wandItem, clickedBlock.getRelative(x, y, z))) {
                        continue;
                    }

                    Location blockLocation = clickedBlock.getRelative(x, y, z).getLocation();

                    // Each position gets its own interaction check, so a protected block inside
                    // the cube is left out while its neighbours are still queued.
                    if (Common.canInteractBlock(event.getPlayer(), blockLocation.getBlock(), event.getItem())) {

                        FastBlockUpdate fastBlockUpdate = fastBlockUpdateMap.get(player.getUniqueId());
                        // Records the block's current type and data along with its location.
                        fastBlockUpdate.addBlock(blockLocation, blockLocation.getBlock().getType(), blockLocation.getBlock().getData());

                        blockAmount += 1;
                        hasSendMessage = true;
                    }
                }
            }
        }

        // The run starts and a use is taken only when at least one block was queued; otherwise the
        // click ends with no message.
        if (hasSendMessage) {

            if (fastBlockUpdateMap.containsKey(player.getUniqueId())) {

                fastBlockUpdateMap.get(player.getUniqueId()).run(player, fastBlockUpdateMap);

                for (String msg : Message.BROKEN_BLOCKS.getMessage()) {
                    msg = msg.replace("{amount}", String.valueOf(blockAmount));
                    Common.sendMessage(player, msg);
                }

                // Counts the click as one structure with blockAmount broken blocks.
                updateWand(player, wandItem, 1, blockAmount, clickedBlock);
            }

        }
    }

    /**
     * Returns true when any destroy-list entry matches both the block's type and its data value.
     * Each entry needs a ':' followed by an integer. For example, "stone:0" matches plain stone
     * because the name is uppercased before Material.matchMaterial; a name that matches nothing
     * gives null and never equals a block type.
     */
    public boolean isAllowed(WandItem wandItem, Block block) {

        // Entries are formatted as "MATERIAL:data"
        for (String s : wandItem.getDestroyBlocks()) {
            String[] format = s.split(":");
            String material = format[0];
            int data = Integer.valueOf(format[1]);

            if (Material.matchMaterial(material.toUpperCase()) == block.getType() && block.getData() == data) {

                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same counter scheme as the build wand: uses "5" becomes "4", "1" removes the wand,
     * and "-1" stays infinite. Totals are kept under structuresBroken and blocksBroken.
     */
    private void updateWand(Player player, WandItem wandItem, int structuresBroken, int blocksBroken, Block clickedBlock) {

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

                int totalStructuresBroken = 0;
                if (safeNBT.hasKey("structuresBroken")) {
                    totalStructuresBroken = structuresBroken + safeNBT.getInt("structuresBroken");
                }

                int totalBlocksBroken = 0;
                if (safeNBT.hasKey("blocksBroken")) {
                    totalBlocksBroken = blocksBroken + safeNBT.getInt("blocksBroken");
                }

                // Set the lore
                List<String> formattedLore = new ArrayList<>();

                for (String s : wandItem.getLore()) {

                    s = s.replace("{structures_broken}", String.valueOf((totalStructuresBroken == 0 ? structuresBroken : totalStructuresBroken)));
                    // The block total is passed through Common.formatValue only once a stored
                    // total exists; the first use shows the raw count.
                    s = s.replace("{blocks_broken}", String.valueOf((totalBlocksBroken == 0 ? blocksBroken : Common.formatValue(totalBlocksBroken))));

                    s = s.replace("{multiplier}", String.valueOf(wandItem.getMultiplier()));
                    s = s.replace("{uses}", String.valueOf((uses == 0 ? MultiWands.getInstance().getConfig().getString("Uses-Line.Infinite-Uses") : uses)));
                    formattedLore.add(Common.colorMessage(s));
                }

                ItemMeta meta = item.getItemMeta();
                meta.setLore(formattedLore);
                item.setItemMeta(meta);

                SafeNBT newItem = SafeNBT.get(item);
                newItem.setString("uses", String.valueOf(uses == 0 ? -1 : uses));
                newItem.setInt("structuresBroken", (totalStructuresBroken == 0 ? structuresBroken : totalStructuresBroken));
                newItem.setInt("blocksBroken", (totalBlocksBroken == 0 ? blocksBroken : totalBlocksBroken));
                player.setItemInHand(newItem.apply(item));
            }
        }
    }

    /**
     * Clears the entries of every player, including entries whose blocks are still queued.
     */
    public void removeData() {
        fastBlockUpdateMap.clear();
    }
}
