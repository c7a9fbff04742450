// Stand-in for the Bukkit API: a spawner spawns an entity.
package org.bukkit.event.entity;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

/**
 * Cannot be cancelled here; Bukkit's version inherits cancelling from EntitySpawnEvent.
 */
public class SpawnerSpawnEvent extends EntityEvent {

    private static final HandlerList handlers = new HandlerList();
    private final CreatureSpawner spawner;

    public SpawnerSpawnEvent(Entity spawnee, CreatureSpawner spawner) {
        super(spawnee);
        this.spawner = spawner;
    }

    public CreatureSpawner getSpawner() {
        return spawner;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
