// Stand-in for the Bukkit API: a head's meta, with the profile whose skin it wears.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {

    PlayerProfile getOwnerProfile();

    void setOwnerProfile(PlayerProfile profile);
}
