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
    private final List<QueuedBlock> blocks = new ArrayList<>();
    private BukkitTask task;

    private record QueuedBlock(Location location, Material material, byte data) {
    }

    public FastBlockUpdate(Plugin plugin, int blocksPerTick) {
        this.plugin = plugin;
        this.blocksPerTick = blocksPerTick;
    }

    public void addBlock(Location location, Material material, byte data) {
        blocks.add(new QueuedBlock(location, material, data));
    }

    /**
     * The blocks still queued.
     */
    public List<?> getBlocks() {
        return blocks;
    }

    /**
     * A block that changed since it was queued is skipped. When the queue is empty the task stops
     * and the player's entry leaves the map.
     */
    public void run(Player player, Map<UUID, FastBlockUpdate> fastBlockUpdateMap) {
        task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (int i = 0; i < blocksPerTick && !blocks.isEmpty(); i++) {
                QueuedBlock queued = blocks.remove(0);
                Block block = queued.location().getBlock();
                if (block.getType() == queued.material() && block.getData() == queued.data()) {
                    block.setType(Material.AIR);
                    block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(queued.material(), 1, queued.data()));
                }
            }
            if (blocks.isEmpty()) {
                task.cancel();
                fastBlockUpdateMap.remove(player.getUniqueId(), this);
            }
        }, 1L, 1L);
    }
}
