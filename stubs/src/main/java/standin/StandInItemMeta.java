// Stand-in for the Bukkit server: an item's meta, and a head's meta with its profile.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.profile.PlayerProfile;

public class StandInItemMeta implements ItemMeta, PersistentDataContainer {

    private String displayName;
    private List<String> lore;
    private Map<NamespacedKey, Object> tags = new LinkedHashMap<>();

    public static ItemMeta of(Material type) {
        // Only heads get a special meta here; Bukkit picks a meta kind for many materials, such as
        // books and leather armor.
        return type == Material.PLAYER_HEAD ? new Skull() : new StandInItemMeta();
    }

    public static class Skull extends StandInItemMeta implements SkullMeta {

        private PlayerProfile profile;

        @Override
        public PlayerProfile getOwnerProfile() {
            return profile;
        }

        @Override
        public void setOwnerProfile(PlayerProfile profile) {
            this.profile = profile;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && Objects.equals(profile, ((Skull) o).profile);
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return this;
    }

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        // A null value is stored and then reads as absent; Bukkit rejects null.
        tags.put(key, type.getComplexType().cast(value));
    }

    @Override
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return type.getComplexType().isInstance(tags.get(key));
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        return has(key, type) ? type.getComplexType().cast(tags.get(key)) : null;
    }

    @Override
    public Set<NamespacedKey> getKeys() {
        // The live key set, where Bukkit returns a new set each call.
        return tags.keySet();
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.tags = new LinkedHashMap<>(tags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        StandInItemMeta other = (StandInItemMeta) o;
        return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore) && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, tags);
    }

    @Override
    public String toString() {
        return "meta{name=" + displayName + ", lore=" + lore + ", tags=" + tags + "}";
    }
}
