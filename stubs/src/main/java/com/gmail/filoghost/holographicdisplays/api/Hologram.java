// Stand-in for HolographicDisplays' API (not served here): floating lines of text at a place.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.List;

import org.bukkit.Location;

public interface Hologram {

    Location getLocation();

    void appendTextLine(String text);

    List<String> getLines();

    void delete();

    boolean isDeleted();
}
