/*
 * Bukkit plugin entry point that builds the shared managers, loads masks and registers commands,
 * effects and event listeners when enabled. It also holds the plugin-wide state that other classes
 * reach through the static getInstance(). The getters return the maps and lists themselves, not
 * copies, so every caller reads and changes the same objects. onDisable cancels each scheduler
 * task id in the timers list and then empties all of them. Enable order matters: instance must be
 * set before registerEffects, because each Effect constructor adds itself to the effect list
 * through getInstance().
 */
package org.fenvivio.plugin.riftmasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.fenvivio.plugin.riftmasks.armorequip.ArmorListener;
import org.fenvivio.plugin.riftmasks.commands.RiftMaskCommand;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectManager;
import org.fenvivio.plugin.riftmasks.effects.effect.AutoSmelt;
import org.fenvivio.plugin.riftmasks.effects.effect.CommandDeath;
import org.fenvivio.plugin.riftmasks.effects.effect.CommandTimer;
import org.fenvivio.plugin.riftmasks.effects.effect.Crop;
import org.fenvivio.plugin.riftmasks.effects.effect.Damage;
import org.fenvivio.plugin.riftmasks.effects.effect.Down;
import org.fenvivio.plugin.riftmasks.effects.effect.Experience;
import org.fenvivio.plugin.riftmasks.effects.effect.Fall;
import org.fenvivio.plugin.riftmasks.effects.effect.Fishing;
import org.fenvivio.plugin.riftmasks.effects.effect.Hunger;
import org.fenvivio.plugin.riftmasks.effects.effect.Mine;
import org.fenvivio.plugin.riftmasks.effects.effect.Mob;
import org.fenvivio.plugin.riftmasks.effects.effect.Spawner;
import org.fenvivio.plugin.riftmasks.effects.effect.Trap;
import org.fenvivio.plugin.riftmasks.hooks.ShopGuiListener;
import org.fenvivio.plugin.riftmasks.listeners.MaskEquipListener;
import org.fenvivio.plugin.riftmasks.listeners.MaskListeners;
import org.fenvivio.plugin.riftmasks.maskmenu.MaskMenu;
import org.fenvivio.plugin.riftmasks.masks.MaskManager;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import me.mattstudios.mf.base.CommandManager;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;

public final class MultiMasks extends JavaPlugin {

    /**
     * Set in onEnable and reset to null in onDisable, so getInstance() returns null outside that
     * window.
     */
    private static MultiMasks instance;

    /**
     * Keyed by player UUID; Effect.hasMaskItem and getMaskItem look up a player's mask here.
     */
    private HashMap<UUID, MaskItem> maskMap = new HashMap<>();
    /**
     * Scheduler task ids; onDisable passes each one to cancelTask before clearing the list.
     */
    private ArrayList<Integer> timers = new ArrayList<>();
    private HashMap<String, Integer> timerMap = new HashMap<>();
    /**
     * Keyed by mask name; the give command refuses any name that is not an exact, case-sensitive
     * key here.
     */
    private HashMap<String, MaskItem> maskItemMap = new HashMap<>();

    private MaskManager maskManager;
    private EffectManager effectManager;
    /**
     * Filled by the Effect constructor, with one entry for each effect object created in
     * registerEffects.
     */
    private ArrayList<Effect> effectList = new ArrayList<>();

    private CommandManager commandManager;
    private Plugin plugin;

    @Override
    public void onEnable() {
        plugin = this.getPlugin(MultiMasks.class);
        // Plugin startup logic
        instance = this;
        Bukkit.getLogger().info("[RiftMasks] Registering Commands");
        this.commandManager = new CommandManager(this);
        this.commandManager.register(new RiftMaskCommand());

        // Writes the bundled config only when none exists yet, and runs before masks are loaded.
        this.saveDefaultConfig();

        maskManager = new MaskManager();
        effectManager = new EffectManager();

        Bukkit.getLogger().info("[RiftMasks] Loading Masks");
        maskManager.loadMasks();
        Bukkit.getLogger().info("[RiftMasks] Registering Effects");
        // Relies on instance being set above, because each effect's constructor registers itself
        // in effectList through getInstance().
        registerEffects();
        Bukkit.getLogger().info("[RiftMasks] Registering Listeners");
        Bukkit.getPluginManager().registerEvents(new MaskEquipListener(), this);
        Bukkit.getPluginManager().registerEvents(new ArmorListener(), this);
        Bukkit.getPluginManager().registerEvents(new MaskListeners(), this);
        new MaskMenu().runEvent();
        if (isShopGUIPlus()) {
            Bukkit.getPluginManager().registerEvents(new ShopGuiListener(), this);
        }
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        instance = null;
        maskMap.clear();

        // Task ids are cancelled before the list is cleared; clearing first would lose the ids and
        // leave those tasks scheduled.
        for (Integer task : this.getTimers()) {
            Bukkit.getScheduler().cancelTask(task);
        }

        timers.clear();
        timerMap.clear();
        maskItemMap.clear();
        effectList.clear();
        SyncEvents.unregister();
    }

    private void registerEffects() {
        // Fourteen effects are created here; each object adds itself to effectList in its
        // constructor, and then its init() runs.
        new AutoSmelt().init();
        new Experience().init();
        new Trap().init();
        new Down().init();
        new Hunger().init();
        new Spawner().init();
        new CommandTimer().init();
        new Fishing().init();
        new CommandDeath().init();
        new Crop().init();
        new Damage().init();
        new Mine().init();
        new Mob().init();
        new Fall().init();

    }

    /**
     * True only when the lookup by name returns a plugin and that plugin reports itself enabled.
     */
    private boolean isShopGUIPlus() {
        Plugin plugin = this.getServer().getPluginManager().getPlugin("ShopGUIPlus");
        return plugin != null && plugin.isEnabled();
    }


    public static MultiMasks getInstance() {
        return instance;
    }

    public HashMap<UUID, MaskItem> getMaskMap() {
        return maskMap;
    }

    public ArrayList<Integer> getTimers() {
        return timers;
    }

    public HashMap<String, Integer> getTimerMap() {
        return timerMap;
    }

    public HashMap<String, MaskItem> getMaskItemMap() {
        return maskItemMap;
    }

    public MaskManager getMaskManager() {
        return maskManager;
    }

    public EffectManager getEffectManager() {
        return effectManager;
    }

    public ArrayList<Effect> getEffectList() {
        return effectList;
    }

    /**
     * Set in onEnable from JavaPlugin.getPlugin(MultiMasks.class), so it is the same object as
     * instance; it is null before the plugin is enabled.
     */
    public Plugin getPlugin() {
        return plugin;
    }
}
