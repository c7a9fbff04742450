/*
 * Each run checks every online player and, for one holding a build wand, finds the face of the
 * looked-at block, steps one block out from it and lets getValidLocations spread across that
 * layer; each place found gets a happy-villager particle shown only to that player. disable
 * cancels the runnable so the runs stop.
 */
package org.fenvivio.plugin.multiwands.wand;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.fenvivio.plugin.multiwands.MultiWands;
import org.fenvivio.plugin.multiwands.utils.BlockUtil;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

/**
 * Shows each player holding a build wand, with particles, where a click would build.
 */
public class PreviewShower extends BukkitRunnable {

    private final MultiWands plugin;

    public PreviewShower(MultiWands plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            ItemStack item = player.getItemInHand();
            if (item == null || item.getType() == Material.AIR || !plugin.getWandManager().isWand(item)) {
                continue;
            }
            WandItem wandItem = plugin.getWandManager().getWandItem(item);
            if (wandItem == null || wandItem.getWandType() != WandType.BUILD_WAND) {
                continue;
            }
            BlockFace face = BlockUtil.getBlockFace(player, plugin.getReplaceables());
            if (face == null) {
                continue;
            }
            // Same transparent set and reach as getBlockFace, so this is the block whose face was
            // just found; stone at (0,63,0) seen from above gives face UP and start (0,64,0).
            Block target = player.getTargetBlock(plugin.getReplaceables(), BlockUtil.REACH);
            Location start = target.getLocation().add(face.getModX(), face.getModY(), face.getModZ());
            for (Location location : getValidLocations(start, face, plugin.getReplaceables(), target.getType(), target.getData(), wandItem.getSize(), wandItem.getRange())) {
                // add shifts the list's own location to the block centre; the list is built anew
                // each run, so the shift never builds up.
                new ParticleBuilder(ParticleEffect.VILLAGER_HAPPY, location.add(0.5, 0.5, 0.5)).display(player);
            }
        }
    }

    public void disable() {
        cancel();
    }

    /**
     * Spreads from start across the plane of the face. A place counts when it is replaceable and
     * has a block of the given type and data right behind it. At most size places within range of
     * start, nearest first.
     */
    public static List<Location> getValidLocations(Location start, BlockFace face, Set<Material> replaceables, Material type, byte data, int size, int range) {
        List<Location> valid = new ArrayList<>();
        List<Location> seen = new ArrayList<>();
        Deque<Location> queue = new ArrayDeque<>();
        // Starts from the block corner with no yaw or pitch, the same form
        // getRelative().getLocation() gives, so seen.contains matches equal places.
        Location origin = start.getBlock().getLocation();
        queue.add(origin);
        seen.add(origin);
        // Breadth-first, so nearer places are accepted first and the loop ends once size places
        // are valid; a size of 0 or less gives an empty list.
        while (!queue.isEmpty() && valid.size() < size) {
            Location location = queue.poll();
            Block block = location.getBlock();
            Block behind = block.getRelative(face.getOppositeFace());
            // A failing place is not expanded, so the spread stops at gaps; above a 1x3 stone row
            // with face UP, only the three places over the row qualify.
            if (!replaceables.contains(block.getType()) || behind.getType() != type || behind.getData() != data) {
                continue;
            }
            valid.add(location);
            for (BlockFace side : new BlockFace[]{BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST, BlockFace.UP, BlockFace.DOWN}) {
                Location next = block.getRelative(side).getLocation();
                // Skipping the face and its opposite keeps the spread in one layer; for UP the
                // four compass sides remain.
                boolean inPlane = side != face && side != face.getOppositeFace();
                // Each axis is checked on its own, so with range 2 the spread fills at most a 5x5
                // square of the layer around origin.
                boolean inRange = Math.abs(next.getBlockX() - origin.getBlockX()) <= range && Math.abs(next.getBlockY() - origin.getBlockY()) <= range
                        && Math.abs(next.getBlockZ() - origin.getBlockZ()) <= range;
                if (inPlane && inRange && !seen.contains(next)) {
                    seen.add(next);
                    queue.add(next);
                }
            }
        }
        return valid;
    }
}
