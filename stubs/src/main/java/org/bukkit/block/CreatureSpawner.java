// Stand-in for the Bukkit API: a spawner's block state.
package org.bukkit.block;

public interface CreatureSpawner extends BlockState {

    int getDelay();

    void setDelay(int delay);
}
