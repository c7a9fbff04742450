// Stand-in for the Bukkit API: kinds of potion effect, by their legacy names and ids.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    /**
     * Only these three types exist in this stub, so other names and ids give null, unlike Bukkit.
     */
    public static final PotionEffectType SLOW = new PotionEffectType(2, "SLOW");
    public static final PotionEffectType FAST_DIGGING = new PotionEffectType(3, "FAST_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType(5, "INCREASE_DAMAGE");

    private final int id;
    private final String name;

    private PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    public static PotionEffectType getById(int id) {
        for (PotionEffectType type : BY_NAME.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + id + ", " + name + "]";
    }
}
