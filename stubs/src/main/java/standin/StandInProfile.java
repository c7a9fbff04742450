// Stand-in for the Bukkit server: a player profile with its skin.
package standin;

import java.net.URL;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class StandInProfile implements PlayerProfile, PlayerTextures {

    private final UUID uniqueId;
    private URL skin;

    public StandInProfile(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public PlayerTextures getTextures() {
        return this;
    }

    @Override
    public void setTextures(PlayerTextures textures) {
        this.skin = textures == null ? null : textures.getSkin();
    }

    @Override
    public URL getSkin() {
        return skin;
    }

    @Override
    public void setSkin(URL skinUrl) {
        this.skin = skinUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the UUID and the skin URL's text match; this stub keeps no name, which real
        // profiles also compare.
        return o instanceof StandInProfile && Objects.equals(uniqueId, ((StandInProfile) o).uniqueId) && Objects.equals(String.valueOf(skin), String.valueOf(((StandInProfile) o).skin));
    }

    @Override
    public int hashCode() {
        return Objects.hash(uniqueId);
    }
}
