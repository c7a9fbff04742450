// The start of the stand-in Bukkit server: loads the given plug-in jars beside the stand-ins of
// the outside plug-ins, enables them, then runs console lines until stop or the end of its input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import com.earth2me.essentials.Essentials;

import net.brcdev.shopgui.ShopGuiPlugin;
import net.milkbowl.vault.Vault;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Start {

    private Start() {
    }

    public static void main(String[] args) throws Exception {
        // Keeps only the level, message and any thrown trace, so log lines read like "[INFO]
        // text".
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandInServer server = new StandInServer(new File("plugins"));
        server.setEcho(true);
        for (JavaPlugin outside : new JavaPlugin[]{new Vault(), new ShopGuiPlugin(), new Essentials()}) {
            String name = outside instanceof ShopGuiPlugin ? "ShopGUIPlus" : outside.getClass().getSimpleName();
            server.addPlugin(outside, new PluginDescriptionFile(name, "stand-in", outside.getClass().getName()), Start.class.getClassLoader());
        }
        for (String jar : args) {
            server.loadPlugin(new File(jar));
        }
        // Enabling starts only after all loading, so every plug-in is registered before any is
        // enabled.
        for (Plugin plugin : server.getPluginManager().getPlugins()) {
            server.enablePlugin(plugin);
        }
        Thread ticker = new Thread(() -> {
            while (true) {
                synchronized (server) {
                    server.tick(1);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        Map<Player, String> shown = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Trimming comes first, so " stop " also ends the loop; a leading slash is then dropped,
        // so /join Alex works like join Alex.
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            line = line.trim().replaceFirst("^/", "");
            synchronized (server) {
                if (line.startsWith("join ")) {
                    // Players of this one-person test server are operators, who hold every permission.
                    server.join(line.substring(5).trim()).setOp(true);
                } else if (line.startsWith("as ")) {
                    // At most three parts keep the command's own spaces: "as Alex give x 1" yields
                    // Alex and "give x 1".
                    String[] parts = line.split(" +", 3);
                    Player player = server.getPlayer(parts[1]);
                    if (player == null || parts.length < 3) {
                        System.out.println("No such player online, or no command: " + line);
                    } else {
                        server.dispatchCommand(player, parts[2].replaceFirst("^/", ""));
                    }
                } else if (!line.isEmpty()) {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
                for (Player player : server.getOnlinePlayers()) {
                    String inventory = ((StandInInventory) player.getInventory()).describe();
                    // Map.put returns the previous description, or null the first time, so an
                    // inventory is printed on first sight and then only when it changes.
                    if (!inventory.equals(shown.put(player, inventory))) {
                        System.out.println("[" + player.getName() + "'s inventory] " + inventory);
                    }
                }
            }
        }
        // Shutdown takes the lock too, so it cannot overlap a tick still running.
        synchronized (server) {
            server.shutdown();
        }
    }
}
