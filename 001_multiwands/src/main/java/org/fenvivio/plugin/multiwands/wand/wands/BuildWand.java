/*
 * Implements a right-click building wand. When the player clicks a block with it in the main hand,
 * copies of the clicked block are placed on the chosen face side, one at each location
 * PreviewShower returns, and each copy costs one matching item from the inventory. Each placement
 * is first offered to other plugins as a BlockPlaceEvent and is applied only if no plugin cancels
 * it. After at least one block is placed, updateWand takes a use from the wand's NBT counter and
 * rewrites its lore with running totals, or removes the wand when its last use is spent.
 */
package org.fenvivio.plugin.multiwands.wand.wands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.fenvivio.plugin.multiwands.MultiWands;
import org.fenvivio.plugin.multiwands.message.Message;
import org.fenvivio.plugin.multiwands.utils.BlockUtil;
import org.fenvivio.plugin.multiwands.utils.Common;
import org.fenvivio.plugin.multiwands.utils.SafeNBT;
import com.cryptomorin.xseries.XMaterial;
import org.fenvivio.plugin.multiwands.wand.PreviewShower;
import org.fenvivio.plugin.multiwands.wand.WandItem;
import org.fenvivio.plugin.multiwands.wand.WandType;
import org.fenvivio.plugin.multiwands.wand.Wands;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

/**
 * Holds no state of its own; every value it needs comes from the wand item, the clicked block and
 * the plugin instance.
 */
public class BuildWand extends Wands {

    public BuildWand() {
        super(WandType.BUILD_WAND);
    }

    @Override
    public boolean isRightClick() {
        return true;
    }

    @Override
    public void handleChestClick(Player player, Inventory topInventory, ItemStack[] contents, PlayerInteractEvent event) {
        // Dont have any
    }

    @Override
    public void handleWandClick(Player player, Block clickedBlock, PlayerInteractEvent event) {

        // This check runs before the wand lookup, so a block the player may not interact with ends
        // the click silently, with no message.
        if (!Common.canInteractBlock(event.getPlayer(), event.getClickedBlock(), event.getItem())) {
            return;
        }

        ItemStack item = player.getItemInHand();
        // Looks up the wand's configuration from the held item; null means the item matches no
        // known wand definition.
        WandItem wandItem = MultiWands.getInstance().getWandManager().getWandItem(player.getItemInHand());

        if (wandItem == null) {
            Common.sendMessage(player, "&cThe wand you are using, doesn't exist please contact an admin");
            return;
        }

        // A permission of "none", in any case, lets every player use the wand; any other value
        // must be held by the player.
        if (!wandItem.getPermission().equalsIgnoreCase("none") && !player.hasPermission(wandItem.getPermission())) {
            Common.sendMessage(player, "&cYou don't have permission to use that wand");
            return;
        }

        if (item != null && item.getType() != Material.AIR) {

            // Interact events can fire once for each hand; only the main-hand event is handled, so
            // a single click builds only once.
            if (event.getHand() != EquipmentSlot.HAND) {
                return;
            }

            int size = wandItem.getSize();
            int range = wandItem.getRange();

            // A size or range of zero disables the wand, without a message.
            if (size == 0 || range == 0) {
                return;
            }

            if (clickedBlock != null && clickedBlock.getType() != Material.AIR) {

                // Prefers the face that BlockUtil derives from the player and the replaceable set,
                // and falls back to the face reported by the event when none is found.
                BlockFace face = BlockUtil.getBlockFace(player, MultiWands.getInstance().getReplaceables());

                if (face == null) {
                    face = event.getBlockFace();
                }

                Material blockType = clickedBlock.getType();
                int blocksPlaced = 0;

                // Each placed block costs one item of the clicked block's type and data value. For
                // example, clicking a block with data 2 charges one item of that material with
                // data 2.
                ItemStack cost = new ItemStack(blockType, 1, clickedBlock.getData());
                boolean hasItem = true;

                // Locations start at the block next to the clicked one on the chosen face and are
                // bounded by size and range; the clicked type and data are passed to
                // PreviewShower.
                for (Location l : PreviewShower.getValidLocations(clickedBlock.getLocation().add(face.getModX(), face.getModY(), face.getModZ()), face, MultiWands.getInstance().getReplaceables(), blockType, clickedBlock.getData(), size, range)) {

                    // Skip the player's own block positions and anything that can't be replaced
                    if (player.getLocation().getBlock().getLocation().equals(l) ||
                            player.getLocation().add(0, 1, 0).getBlock().getLocation().equals(l) ||
                            !(MultiWands.getInstance().getReplaceables().contains(l.getBlock().getType()))) {
                        continue;
                    }

                    // Checked again for each location, so when the inventory runs out partway
                    // through, the remaining locations are skipped and hasItem ends up false.
                    hasItem = player.getInventory().containsAtLeast(cost, 1);

                    if (!hasItem) {
                        continue;
                    }
                    BlockState state = l.getBlock().getState();
                    state.setType(blockType);

                    // Servers from before the 1.13 flattening encode variants in a data byte, so
                    // the copy gets the clicked block's data; newer versions carry the variant in
                    // the material itself.
                    if (!XMaterial.isNewVersion()) {
                        state.setRawData(clickedBlock.getData());
                    }

                    // The event uses the unplaced state and names the neighbour on the opposite
                    // face as the block placed against, so protection plugins can veto each
                    // placement.
                    BlockPlaceEvent placeEvent = new BlockPlaceEvent(l.getBlock(), state, l.getBlock().getRelative(face.getOppositeFace()), cost, player, true, EquipmentSlot.HAND);
                    Bukkit.getPluginManager().callEvent(placeEvent);

                    if (placeEvent.isCancelled()) {
                        continue;
                    }

                    if (hasItem) {
                        // Only a placement no other plugin cancelled is counted.
                        blocksPlaced += 1;
                        player.getInventory().removeItem(cost);
                        // Forces the state onto the world block even though its type differs from
                        // the current one; the cost item has already been removed at this point.
                        state.update(true);
                    } else {

                        for (String msg : Message.YOU_DONT_ENOUGH_ITEMS_TO_BUILD.getMessage()) {
                            Common.sendMessage(player, msg);
                        }

                        return;
                    }
                }

                // Any placed block counts the click. With none placed, the message is sent only when
                // the last inventory check failed, not when every location was skipped.
                if (blocksPlaced > 0) {
                    // A click counts as one structure, and blocksPlaced is added to the wand's
                    // block total.
                    updateWand(player, wandItem, 1, blocksPlaced, event.getClickedBlock());
                } else if (!hasItem) {
                    for (String msg : Message.YOU_DONT_ENOUGH_ITEMS_TO_BUILD.getMessage()) {
                        Common.sendMessage(player, msg);
                    }
                }
            }
        }
    }

    /**
     * Only wands whose NBT holds a uses string are changed; the counter is stored as a string
     * while the totals are stored as ints. For example, uses "3" becomes 2 and is stored as "2";
     * "1" removes the wand; "-1" becomes 0 internally, the lore shows the configured infinite
     * text, and "-1" is stored back.
     */
    private void updateWand(Player player, WandItem wandItem, int structuresBuilt, int blocksPlaced, Block clickedBlock) {

        ItemStack item = player.getItemInHand();
        SafeNBT safeNBT = SafeNBT.get(item);

        // Only wands with a use counter are updated
        if (safeNBT.hasKey("uses")) {

            int uses = Integer.valueOf(safeNBT.getString("uses"));

            if (uses == 1) {

                // Remove wand
                player.setItemInHand(new ItemStack(Material.AIR));
                // Resends the inventory so the client sees the emptied hand.
                player.updateInventory();

                for (String msg : Message.BROKEN_YOUR_WAND.getMessage()) {
                    Common.sendMessage(player, msg);
                }

                // effect
                ParticleBuilder particleBuilder = new ParticleBuilder(ParticleEffect.EXPLOSION_LARGE, clickedBlock.getLocation());
                // Draws the explosion particle five blocks above the clicked block.
                particleBuilder.setLocation(clickedBlock.getLocation().add(0, 5, 0)).setSpeed(0.1f);
                particleBuilder.display();
            } else {

                // -1 means infinite uses and is tracked as 0 below
                uses = (uses == -1 ? 0 : uses - 1);

                int totalStructuresBuilt = 0;
                // A missing key leaves the total at 0, and a total of 0 falls back to this click's
                // count below, so the first use stores only this click's numbers. For example, a
                // stored blocksPlaced of 10 plus 4 placed now gives 14.
                if (safeNBT.hasKey("structuresBuilt")) {
                    totalStructuresBuilt = structuresBuilt + safeNBT.getInt("structuresBuilt");
                }

                int totalBlocksPlaced = 0;
                if (safeNBT.hasKey("blocksPlaced")) {
                    totalBlocksPlaced = blocksPlaced + safeNBT.getInt("blocksPlaced");
                }

                // Set the lore
                List<String> formattedLore = new ArrayList<>();

                // Each lore line is rebuilt from the configured template rather than the item's
                // current lore, so the placeholders are still present on every update.
                for (String s : wandItem.getLore()) {

                    s = s.replace("{structure_built}", String.valueOf((totalStructuresBuilt == 0 ? structuresBuilt : totalStructuresBuilt)));
                    s = s.replace("{block_placed}", String.valueOf((totalBlocksPlaced == 0 ? blocksPlaced : totalBlocksPlaced)));

                    s = s.replace("{multiplier}", String.valueOf(wandItem.getMultiplier()));
                    s = s.replace("{uses}", String.valueOf((uses == 0 ? MultiWands.getInstance().getConfig().getString("Uses-Line.Infinite-Uses") : uses)));
                    formattedLore.add(Common.colorMessage(s));
                }

                ItemMeta meta = item.getItemMeta();
                meta.setLore(formattedLore);
                item.setItemMeta(meta);

                // Read again after setItemMeta so the tags are written onto the item together with
                // its new lore; the item returned by apply replaces the one in hand.
                SafeNBT newItem = SafeNBT.get(item);
                newItem.setString("uses", String.valueOf(uses == 0 ? -1 : uses));
                newItem.setInt("structuresBuilt", (totalStructuresBuilt == 0 ? structuresBuilt : totalStructuresBuilt));
                newItem.setInt("blocksPlaced", (totalBlocksPlaced == 0 ? blocksPlaced : totalBlocksPlaced));
                player.setItemInHand(newItem.apply(item));
            }
        }
    }
}
