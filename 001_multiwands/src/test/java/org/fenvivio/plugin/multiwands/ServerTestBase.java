/*
 * Shared setup for the plugin tests: before each test a fresh server in a temporary folder gets
 * Vault added and MultiWands loaded, every plugin is enabled and one player joins; after each test
 * the server shuts down. Helpers give wands by console command, fire right-click events, set
 * blocks and read lore and messages.
 */
package org.fenvivio.plugin.multiwands;

import java.io.File;
import java.util.List;

import net.milkbowl.vault.Vault;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * Starts the stand-in server with Vault and MultiWands loaded from its plugin.yml, and Steve online.
 */
abstract class ServerTestBase {

    @TempDir
    File folder;
    StandInServer server;
    MultiWands plugin;
    StandInPlayer steve;
    StandInWorld world;

    @BeforeEach
    void startServer() throws Exception {
        server = new StandInServer(folder);
        server.addPlugin(new Vault(), new PluginDescriptionFile("Vault", "1", Vault.class.getName()), getClass().getClassLoader());
        plugin = (MultiWands) server.loadPlugin(getClass().getClassLoader());
        // Enables every plugin the manager holds, Vault as well as MultiWands.
        for (Plugin loaded : server.getPluginManager().getPlugins()) {
            server.enablePlugin(loaded);
        }
        steve = server.join("Steve");
        world = server.getWorld();
    }

    @AfterEach
    void stopServer() {
        server.shutdown();
    }

    /**
     * Gives Steve a wand through the console's /mw give and puts it in his hand.
     */
    ItemStack giveWand(String wand, int uses) {
        // Returns whatever is in hand afterwards, so a test that already holds a wand clears the
        // inventory before giving another.
        server.dispatchCommand(server.getConsoleSender(), "mw give Steve " + wand + " " + uses);
        return steve.getItemInHand();
    }

    PlayerInteractEvent rightClick(Block block, BlockFace face) {
        // The event carries the held item, so the wand must be in hand first; tests read
        // isCancelled from the returned event.
        PlayerInteractEvent event = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, steve.getItemInHand(), block, face);
        server.getPluginManager().callEvent(event);
        return event;
    }

    Block block(int x, int y, int z, Material type) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(type);
        return block;
    }

    List<String> lore() {
        return steve.getItemInHand().getItemMeta().getLore();
    }

    String lastMessage() {
        // Fails with an index error when no message has arrived yet.
        return steve.getMessages().get(steve.getMessages().size() - 1);
    }
}
