// Stand-in for the Bukkit API: a thrown potion; named in XSeries' method signatures.
package org.bukkit.entity;

public interface ThrownPotion extends Entity {
}
