/*
 * Gives each test a fresh StandInServer in a JUnit temporary folder: ShopGUIPlus if withShopGui
 * allows it, then RiftMasks loaded through the test class loader, every loaded plug-in enabled,
 * fake say, give and effect commands that record what they receive, and Steve joined last. The
 * helpers make masks through the plug-in's own give command and read item tags and Steve's
 * messages.
 */
package org.fenvivio.plugin.riftmasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.brcdev.shopgui.ShopGuiPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.fenvivio.plugin.riftmasks.utils.SafeNBT;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * Starts the stand-in server with ShopGUIPlus and RiftMasks loaded from its plugin.yml, and Steve
 * online. The console commands the masks run are recorded.
 */
abstract class ServerTestBase {

    @TempDir
    File folder;
    StandInServer server;
    MultiMasks plugin;
    StandInPlayer steve;
    StandInWorld world;
    final List<String> consoleCommands = new ArrayList<>();

    /**
     * WithoutShopGuiTest overrides this to start without ShopGUIPlus.
     */
    boolean withShopGui() {
        return true;
    }

    @BeforeEach
    void startServer() throws Exception {
        server = new StandInServer(folder);
        // ShopGUIPlus is added before RiftMasks loads, so it is already among the plug-ins the
        // enable loop walks.
        if (withShopGui()) {
            server.addPlugin(new ShopGuiPlugin(), new PluginDescriptionFile("ShopGUIPlus", "1", ShopGuiPlugin.class.getName()), getClass().getClassLoader());
        }
        plugin = (MultiMasks) server.loadPlugin(getClass().getClassLoader());
        for (Plugin loaded : server.getPluginManager().getPlugins()) {
            server.enablePlugin(loaded);
        }
        // Registered after enabling, each records a dispatch as label plus arguments, for example
        // "effect clear Steve", and returns true so the dispatch counts as handled.
        for (String name : new String[]{"say", "give", "effect"}) {
            server.getCommandMap().register(name, "minecraft", new Command(name) {
                @Override
                public boolean execute(CommandSender sender, String label, String[] args) {
                    consoleCommands.add(label + " " + String.join(" ", args));
                    return true;
                }
            });
        }
        steve = server.join("Steve");
        world = server.getWorld();
    }

    @AfterEach
    void stopServer() {
        server.shutdown();
    }

    /**
     * A mask as /multimasks give makes it, taken out of Steve's inventory.
     */
    ItemStack mask(String name, int level) {
        server.dispatchCommand(server.getConsoleSender(), "multimasks give Steve " + name + " " + level + " 1");
        // Slot 0 is read, so the give is expected to land there in Steve's empty inventory;
        // clearing the slot and his messages leaves both as they were.
        ItemStack mask = steve.getInventory().getItem(0);
        steve.getInventory().setItem(0, null);
        steve.getMessages().clear();
        return mask;
    }

    /**
     * Puts the mask on by clicking it into the helmet slot.
     */
    void wear(String name, int level) {
        steve.setCursor(mask(name, level));
        steve.click(StandInPlayer.HELMET_SLOT, false);
    }

    String tag(ItemStack item, String key) {
        return SafeNBT.get(item).getString(key);
    }

    String lastMessage() {
        // Throws IndexOutOfBoundsException when Steve has no messages.
        return steve.getMessages().get(steve.getMessages().size() - 1);
    }
}
