// Stand-in for the Bukkit API: a kind of potion item; named in XSeries' method signatures.
package org.bukkit.potion;

public enum PotionType {
    WATER
}
