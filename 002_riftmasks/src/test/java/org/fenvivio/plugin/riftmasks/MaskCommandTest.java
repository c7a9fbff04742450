/*
 * Drives the multimasks command and its menu on the test server, and checks Common's expression
 * and progress bar helpers. Each test runs against the plugin, player and config that
 * ServerTestBase sets up, and reads the replies that players and the console received.
 */
package org.fenvivio.plugin.riftmasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.fenvivio.plugin.riftmasks.utils.Common;
import org.junit.jupiter.api.Test;

class MaskCommandTest extends ServerTestBase {

    @Test
    void enableLoadsMasksAndTimersAndDisableCancelsThem() {
        assertEquals(3, plugin.getMaskItemMap().size());
        assertEquals(14, plugin.getEffectList().size());
        // One scheduled task exists while enabled; after shutdown the instance is cleared and no
        // task is left.
        assertEquals(1, server.getScheduler().pendingTasks(plugin));
        server.shutdown();
        assertNull(MultiMasks.getInstance());
        assertEquals(0, server.getScheduler().pendingTasks(plugin));
    }

    @Test
    void usageLines() {
        server.dispatchCommand(steve, "multimasks");
        // With no arguments the command answers with the three usage lines, their color codes
        // already translated to §.
        assertEquals(List.of("§7/multimasks give {player} {mask} {level} {amount}", "§7/multimasks reload", "§7/multimasks menu"), steve.getMessages());
    }

    @Test
    void giveMakesMaskHeadsAtTheLevel() {
        server.dispatchCommand(server.getConsoleSender(), "multimasks give Steve miner 2 3");
        ItemStack mask = steve.getInventory().getItem(0);
        assertEquals(Material.PLAYER_HEAD, mask.getType());
        assertEquals(3, mask.getAmount());
        // Level 2 fills {level} in the name; the lore shows level 2 of a maximum of 5 and an empty
        // bar for 0 of 200 xp.
        assertEquals("§7Miner Mask §8[§e2§8]", mask.getItemMeta().getDisplayName());
        assertEquals(List.of("§7Level: §e2§7/§e5", "§7Xp: " + Common.getProgressBar(0, 200)), mask.getItemMeta().getLore());
        // The mask id, level and xp are stored as string tags.
        assertEquals("miner", tag(mask, "hassanmask"));
        assertEquals("2", tag(mask, "level"));
        assertEquals("0", tag(mask, "xp"));
        assertTrue(((SkullMeta) mask.getItemMeta()).getOwnerProfile().getTextures().getSkin().toString().endsWith("/texture/3b1f9c2a7d4e5f60718293a4b5c6d7e8f9a0b1c2d3e4f5a6b7c8d9e0f1a2b3c4"));
        assertEquals(List.of("§7You have received the §eminer §7mask"), steve.getMessages());
        assertEquals(List.of("§7You have given §eSteve §7the §eminer §7mask"), server.getConsoleSender().getMessages());
    }

    @Test
    void giveRefusals() {
        // An unknown mask, level 0, amount 0 and an offline player are each refused with their own
        // message, in this order, and no item is given.
        for (String args : new String[]{"Steve nomask 1 1", "Steve miner 0 1", "Steve miner 1 0", "Alex miner 1 1"}) {
            server.dispatchCommand(server.getConsoleSender(), "multimasks give " + args);
        }
        assertEquals(List.of("§cThat mask doesn't exist", "§cType a level of 1 or more", "§cType an amount of 1 or more", "§cThat player isn't online"),
                server.getConsoleSender().getMessages());
        assertNull(steve.getInventory().getItem(0));
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        // Renames the miner mask on disk; the reload must pick up the new name pattern.
        Files.writeString(config, Files.readString(config).replace("'&7Miner Mask", "'&7Digger Mask"));
        server.dispatchCommand(server.getConsoleSender(), "multimasks reload");
        assertEquals("&7Digger Mask &8[&e{level}&8]", plugin.getMaskItemMap().get("miner").getItemName());
        assertEquals(List.of("§7You have reloaded the config file!"), server.getConsoleSender().getMessages());
    }

    @Test
    void menuShowsEachMaskAndClickingGivesTheFirstLevel() {
        server.dispatchCommand(steve, "multimasks menu");
        Inventory menu = steve.getOpenInventory().getTopInventory();
        assertEquals("§5§lMasks", steve.getOpenInventory().getTitle());
        assertEquals(27, menu.getSize());
        ItemStack first = menu.getItem(0);
        assertEquals("1", tag(first, "level"));
        assertEquals(3, Arrays.stream(menu.getContents()).filter(item -> item != null).count());

        // The click is cancelled, so the menu keeps its item, while an equal level 1 mask goes to
        // the player's first slot and the cursor stays empty.
        assertTrue(steve.click(0, false).isCancelled());
        assertEquals(first, menu.getItem(0));
        assertEquals(first, steve.getInventory().getItem(0));
        assertNull(steve.getCursor());
    }

    @Test
    void expressionsAndProgressBar() {
        assertEquals(300, Common.calculateString("100 * 3"));
        // Precedence holds: 4 * 0.5 is taken first, giving 1 + 2 = 3.
        assertEquals(3, Common.calculateString("1 + 4 * 0.5"));
        // 50 of 100 fills 50*10/100 = 5 bars; 0 fills none; 150 gives 15, cut to the 10-bar cap.
        assertEquals("§a|||||§7|||||", Common.getProgressBar(50, 100));
        assertEquals("§a§7||||||||||", Common.getProgressBar(0, 100));
        assertEquals("§a||||||||||§7", Common.getProgressBar(150, 100));
    }
}
