// Stand-in for the Bukkit API: the sounds the plug-ins play.
package org.bukkit;

public enum Sound {
    UI_BUTTON_CLICK
}
