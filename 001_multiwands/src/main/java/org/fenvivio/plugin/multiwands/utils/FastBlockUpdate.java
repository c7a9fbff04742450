package org.fenvivio.plugin.multiwands.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Breaks queued blocks a few at a time, one batch per tick.
 */
public class FastBlockUpdate {

    private final Plugin plugin;
    private final int blocksPerTick;
    private final List<Object[]> blocks = new ArrayList<>();
    private BukkitTask task;

    public FastBlockUpdate(Plugin plugin, int blocksPerTick) {
        this.plugin = plugin;
        this.blocksPerTick = blocksPerTick;
    }

    public void addBlock(Location location, Material material, byte data) {
        blocks.add(new Object[]{location, material, data});
    }

    /**
     * The blocks still queued.
     */
    public List<Object[]> getBlocks() {
        return blocks;
    }

    /**
     * A block that changed since it was queued is skipped. When the queue is empty the task stops
     * and the player's entry leaves the map.
     */
    public void run(Player player, Map<UUID, FastBlockUpdate> fastBlockUpdateMap) {
        task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (int i = 0; i < blocksPerTick && !blocks.isEmpty(); i++) {
                Object[] queued = blocks.remove(0);
                Block block = ((Location) queued[0]).getBlock();
                if (block.getType() == queued[1] && block.getData() == (byte) queued[2]) {
                    block.setType(Material.AIR);
                    block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack((Material) queued[1], 1, (byte) queued[2]));
                }
            }
            if (blocks.isEmpty()) {
                task.cancel();
                fastBlockUpdateMap.remove(player.getUniqueId(), this);
            }
        }, 1L, 1L);
    }
}
