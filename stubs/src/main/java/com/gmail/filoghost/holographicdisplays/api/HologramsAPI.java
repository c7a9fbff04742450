// Stand-in for HolographicDisplays' API: makes holograms and lists each plug-in's live ones.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public final class HologramsAPI {

    private static final List<Hologram> HOLOGRAMS = new ArrayList<>();
    private static final List<Plugin> OWNERS = new ArrayList<>();

    private HologramsAPI() {
    }

    /**
     * No checks here, while HolographicDisplays rejects a null plug-in, place or world, and
     * creation off the main thread.
     */
    public static Hologram createHologram(Plugin plugin, Location source) {
        Location location = source.clone();
        List<String> lines = new ArrayList<>();
        Hologram hologram = new Hologram() {
            private boolean deleted;

            @Override
            public Location getLocation() {
                return location;
            }

            @Override
            public void appendTextLine(String text) {
                lines.add(text);
            }

            @Override
            public List<String> getLines() {
                return lines;
            }

            @Override
            public void delete() {
                deleted = true;
                int index = HOLOGRAMS.indexOf(this);
                if (index >= 0) {
                    HOLOGRAMS.remove(index);
                    OWNERS.remove(index);
                }
            }

            @Override
            public boolean isDeleted() {
                return deleted;
            }
        };
        HOLOGRAMS.add(hologram);
        OWNERS.add(plugin);
        return hologram;
    }

    public static Collection<Hologram> getHolograms(Plugin plugin) {
        List<Hologram> owned = new ArrayList<>();
        for (int i = 0; i < HOLOGRAMS.size(); i++) {
            if (OWNERS.get(i) == plugin) {
                owned.add(HOLOGRAMS.get(i));
            }
        }
        return owned;
    }
}
