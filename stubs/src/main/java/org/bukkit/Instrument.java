// Stand-in for the Bukkit API: a note block instrument; named in XSeries' method signatures.
package org.bukkit;

public enum Instrument {
    PIANO
}
