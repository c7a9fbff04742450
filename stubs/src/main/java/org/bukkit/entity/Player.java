// Stand-in for the Bukkit API: a connected player; standin.StandInPlayer implements it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

    @Override
    String getName();

    void updateInventory();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
