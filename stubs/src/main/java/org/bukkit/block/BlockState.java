// Stand-in for the Bukkit API: a snapshot of a block that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public interface BlockState {

    Block getBlock();

    Location getLocation();

    Material getType();

    void setType(Material type);

    MaterialData getData();

    byte getRawData();

    void setRawData(byte data);

    boolean update();

    boolean update(boolean force);
}
