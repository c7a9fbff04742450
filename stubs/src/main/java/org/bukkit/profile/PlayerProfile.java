// Stand-in for the Bukkit API: a player's profile and its textures.
package org.bukkit.profile;

import java.util.UUID;

public interface PlayerProfile {

    UUID getUniqueId();

    PlayerTextures getTextures();

    void setTextures(PlayerTextures textures);
}
