// Stand-in for the Bukkit API: a colour; named in XSeries' method signatures, none of its members called.
package org.bukkit;

public final class Color {

    private Color() {
    }
}
