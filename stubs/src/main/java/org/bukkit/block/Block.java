// Stand-in for the Bukkit API: one block of a world; standin.StandInWorld implements it.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Material getType();

    void setType(Material type);

    byte getData();

    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    BlockState getState();
}
