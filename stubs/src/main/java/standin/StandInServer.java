// Stand-in for the Bukkit server: plug-ins loaded from their plugin.yml, a command map, players, one world.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.profile.PlayerProfile;

public class StandInServer implements Server {

    private final Logger logger = Logger.getLogger("Server");
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final StandInWorld world = new StandInWorld("world");
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> loaded = new ArrayList<>();
    private final File pluginsFolder;
    private final Console console = new Console();
    private boolean echo;

    /**
     * The server console: it may run every command and prints what it is sent.
     */
    public final class Console implements ConsoleCommandSender {

        private final List<String> messages = new ArrayList<>();

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            if (echo) {
                System.out.println("[to console] " + message);
            }
        }

        public List<String> getMessages() {
            return messages;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    }

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public static StandInServer get() {
        return (StandInServer) Bukkit.getServer();
    }

    public boolean isEcho() {
        return echo;
    }

    public void setEcho(boolean echo) {
        this.echo = echo;
    }

    /**
     * The server's command map, found by reflection on this class by command frameworks.
     */
    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    /**
     * Loads the plug-in whose plugin.yml the class loader holds, and hands it its data folder.
     */
    public JavaPlugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = PluginDescriptionFile.read(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        return addPlugin(plugin, description, loader);
    }

    /**
     * Loads a plug-in jar with a class loader of its own.
     */
    public JavaPlugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
        // Resources missing from the jar fall back to the parent loader; Bukkit's plug-in loader
        // looks for them in the plug-in's own jar only.
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            public URL getResource(String name) {
                URL own = findResource(name);
                return own != null ? own : super.getResource(name);
            }
        };
        return loadPlugin(loader);
    }

    /**
     * Adds a plug-in that is already on the server's class path, such as the stand-ins of outside plug-ins.
     */
    public JavaPlugin addPlugin(JavaPlugin plugin, PluginDescriptionFile description, ClassLoader loader) {
        plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
        pluginManager.addPlugin(plugin);
        loaded.add(plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        pluginManager.enablePlugin(plugin);
    }

    /**
     * Disables every plug-in, the last loaded first.
     */
    public void shutdown() {
        for (int i = loaded.size() - 1; i >= 0; i--) {
            pluginManager.disablePlugin(loaded.get(i));
        }
    }

    /**
     * Connects a player at the world's spawn and fires their join.
     */
    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(name, new Location(world, 0.5, 64, 0.5));
        players.put(name, player);
        if (echo) {
            System.out.println(name + " joined the game");
        }
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public StandInWorld getWorld() {
        return world;
    }

    public void tick(int ticks) {
        scheduler.tick(ticks);
    }

    @Override
    public String getVersion() {
        // A fixed text; a real server reports its build here, with the same "(MC: version)"
        // ending.
        return "stand-in (MC: 1.18.2)";
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken now, unlike the live read-only view a real server hands out.
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only the full name, in any case, matches; a real server's getPlayer also finds an online
        // player by the start of the name.
        for (StandInPlayer player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (StandInPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Console getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(owner, size, title);
    }

    @Override
    public PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
        return new StandInProfile(uniqueId);
    }
}
