/*
 * Starts the wand plugin and holds its shared state, which other classes reach through the static
 * getInstance. During enable it stores the instance first, writes the default config, and reads
 * the replaceable materials. It then looks up a Vault economy, registers the four wand types and
 * the command class, and loads the wands. Finally it starts the per-tick preview task, creates the
 * price hooks manager and registers the listener. The getters return the live fields, so callers
 * share and can change the same collections.
 */
package org.fenvivio.plugin.multiwands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.fenvivio.plugin.multiwands.commands.WandCommand;
import org.fenvivio.plugin.multiwands.handlers.EventsHandler;
import org.fenvivio.plugin.multiwands.hooks.HooksManager;
import org.fenvivio.plugin.multiwands.listener.WandListener;
import me.mattstudios.mf.base.CommandManager;
import org.fenvivio.plugin.multiwands.wand.PreviewShower;
import org.fenvivio.plugin.multiwands.wand.WandItem;
import org.fenvivio.plugin.multiwands.wand.WandManager;
import org.fenvivio.plugin.multiwands.wand.Wands;
import org.fenvivio.plugin.multiwands.wand.wands.BuildWand;
import org.fenvivio.plugin.multiwands.wand.wands.CondenseWand;
import org.fenvivio.plugin.multiwands.wand.wands.DestroryWand;
import org.fenvivio.plugin.multiwands.wand.wands.SellWand;

public class MultiWands extends JavaPlugin {

    /**
     * Set at the start of onEnable and cleared in onDisable, so getInstance returns null outside
     * the plugin's enabled lifetime.
     */
    private static MultiWands instance;
    private List<Wands> wandList = new ArrayList<>();
    /**
     * The give command checks wand type names against these keys with an exact, case-sensitive
     * match.
     */
    private HashMap<String, WandItem> wandItemMap = new HashMap<>();
    private WandManager wandManager;
    /**
     * Filled once from the "can-replace" config list during onEnable; the reload subcommand does
     * not refill it.
     */
    private Set<Material> replaceables = new HashSet<>();
    private EventsHandler eventsHandler;
    private HooksManager hooksManager;
    private CommandManager commandManager;
    private PreviewShower shower;
    private Economy econ;
    @Override
    public void onEnable() {
        // Assigned before anything else so any getInstance call made during the rest of enabling
        // sees this plugin.
        instance = this;
        saveDefaultConfig();
        loadConfig();
        eventsHandler = new EventsHandler();
        setupEconomy();
        wandManager = new WandManager();
        wandList.add(new BuildWand());
        wandList.add(new SellWand());
        wandList.add(new CondenseWand());
        wandList.add(new DestroryWand());
        DestroryWand destroryWand = new DestroryWand();
        destroryWand.removeData();
        commandManager = new CommandManager(this);
        commandManager.register(new WandCommand());
        wandManager.loadWands();
        shower = new PreviewShower(this);
        // No initial delay and a period of one tick, so the preview task runs on every server
        // tick.
        shower.runTaskTimer(this, 0L, 1L);
        hooksManager = new HooksManager();
        Bukkit.getPluginManager().registerEvents(new WandListener(), this);
    }

    @Override
    public void onDisable() {
        instance = null;
        shower.disable();
    }

    /**
     * Each entry is upper-cased and matched against Material enum names, so "stone" resolves to
     * STONE. An unknown name is logged and skipped rather than stopping the load.
     */
    private void loadConfig() {
        for (String string : getConfig().getStringList("can-replace")) {
            Material mat = Material.getMaterial(string.toUpperCase());
            if (mat == null) {
                getLogger().info("Invalid MATERIAL found in config! (" + string + ")");
                continue;
            }
            replaceables.add(mat);
        }
    }
    /**
     * Returns false when Vault is not installed or no economy provider is registered; econ then
     * stays null, so getEcon can return null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    public static MultiWands getInstance() {
        return instance;
    }

    public List<Wands> getWandList() {
        return wandList;
    }

    public HashMap<String, WandItem> getWandItemMap() {
        return wandItemMap;
    }

    public WandManager getWandManager() {
        return wandManager;
    }

    public Set<Material> getReplaceables() {
        return replaceables;
    }

    public EventsHandler getEventsHandler() {
        return eventsHandler;
    }

    public HooksManager getHooksManager() {
        return hooksManager;
    }


    public Economy getEcon() {
        return econ;
    }
}
