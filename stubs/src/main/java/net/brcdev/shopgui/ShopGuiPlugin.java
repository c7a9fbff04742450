// Stand-in for the ShopGUI+ plug-in, named ShopGUIPlus: present so that other plug-ins find it.
package net.brcdev.shopgui;

import org.bukkit.plugin.java.JavaPlugin;

public class ShopGuiPlugin extends JavaPlugin {
}
