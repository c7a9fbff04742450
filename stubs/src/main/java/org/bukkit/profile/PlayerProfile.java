// Stand-in for the Bukkit API: a player's profile and its textures.
package org.bukkit.profile;

public interface PlayerProfile {

    PlayerTextures getTextures();

    void setTextures(PlayerTextures textures);
}
