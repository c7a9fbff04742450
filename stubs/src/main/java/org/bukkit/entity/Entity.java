// Stand-in for the Bukkit API: a thing in a world; standin.StandInEntity implements it.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    List<Entity> getNearbyEntities(double x, double y, double z);

    void remove();

    boolean isDead();
}
