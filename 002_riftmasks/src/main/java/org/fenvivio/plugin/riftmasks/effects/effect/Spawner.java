/*
 * Shortens spawner delays for masked players standing near a spawner. On each spawner spawn, the
 * listener collects online players within 5 blocks in the same world. For each of them whose mask
 * has a spawner entry, it schedules a delay change for the next tick, awards mask XP and sends the
 * message. The new delay is 200 minus Decrease-Per-Level times the helmet's mask level.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Spawner extends Effect {

    public Spawner() {
        super(EffectType.SPAWNER_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(SpawnerSpawnEvent.class, e -> {
            List<Player> maskPlayers = getPlayersInRadius(e.getSpawner().getLocation(), 5);
            if (maskPlayers.isEmpty()) return;
            for (Player player : maskPlayers) {
                if (!MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) continue;
                MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());
                for (String spawner : maskItem.getEffects().getKeys(false)) {
                    String path = "Masks." + maskItem.getName() + ".Effects." + spawner;
                    String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");
                    if (EffectType.valueOf(effectType.toUpperCase()) != EffectType.SPAWNER_EFFECT) continue;
                    int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());
                    // For example, Decrease-Per-Level 20 at level 3 gives 60, so the delay set
                    // below is 140.
                    int decrease = MultiMasks.getInstance().getConfig().getInt(path + ".Decrease-Per-Level") * maskLevel;
                    int defaultValue = 200;
                    // This is deferred one tick, so it applies after the current event has
                    // finished. Each masked player nearby schedules a separate task, and the task
                    // scheduled last sets the final delay.
                    Bukkit.getScheduler().runTaskLater(MultiMasks.getInstance(), () -> {
                        // The block state is read when the task runs, and update() writes the new
                        // delay back to the block.
                        CreatureSpawner creatureSpawner = (CreatureSpawner) e.getSpawner().getLocation().getBlock().getState();
                        creatureSpawner.setDelay(defaultValue - decrease);
                        creatureSpawner.update();
                    }, 1L);

                    MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);
                    String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                    // A missing or empty message only skips the message, so remaining nearby
                    // players are still processed.
                    if (message == null || message.isEmpty()) continue;
                    Common.sendMessage(player, message);
                }
            }
        });
    }

    private List<Player> getPlayersInRadius(Location location, int radius) {
        List<Player> players = new ArrayList<>();
        for (Player target : Bukkit.getOnlinePlayers()) {
            // Worlds are compared by name first, and the && skips distance(), which Bukkit rejects
            // for locations in different worlds.
            if (target.getWorld().getName().equalsIgnoreCase(location.getWorld().getName())
                    && (target.getLocation().distance(location) <= radius))
                players.add(target);
        }
        return players;
    }
}
