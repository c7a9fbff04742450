/*
 * Tests enabling and disabling the plugin and the mw command: help under both names, give with its
 * uses and refusals, the list menu and its click, and reload reading config.yml from disk.
 * Messages are compared after the & colour codes became § codes.
 */
package org.fenvivio.plugin.multiwands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.multiwands.utils.SafeNBT;
import org.junit.jupiter.api.Test;

class WandCommandTest extends ServerTestBase {

    @Test
    void enableLoadsWandsAndEconomyAndDisableStopsThePreview() {
        assertEquals(4, plugin.getWandItemMap().size());
        assertTrue(plugin.getWandItemMap().keySet().containsAll(List.of("build", "sell", "condense", "destroy")));
        assertNotNull(plugin.getEcon());
        assertTrue(plugin.getReplaceables().contains(Material.AIR));
        // Enabling leaves exactly one pending task, which per the test name is the preview;
        // shutdown must cancel it and clear the instance.
        assertEquals(1, server.getScheduler().pendingTasks(plugin));

        server.shutdown();
        assertNull(MultiWands.getInstance());
        assertEquals(0, server.getScheduler().pendingTasks(plugin));
    }

    @Test
    void helpUnderBothNames() {
        server.dispatchCommand(steve, "mw");
        server.dispatchCommand(steve, "multiwands");
        // The two calls together send eight messages, with the title at index 4.
        assertEquals(8, steve.getMessages().size());
        assertEquals("§6§lMultiWands", steve.getMessages().get(4));
    }

    @Test
    void giveMakesTheWandWithUsesOrTheInfiniteText() {
        ItemStack wand = giveWand("build", 5);
        assertEquals(Material.BLAZE_ROD, wand.getType());
        assertEquals("§6Build Wand", wand.getItemMeta().getDisplayName());
        // The uses line is lore index 2 for the build wand but 3 for the sell wand, whose lore has
        // one more line before it.
        assertEquals("§7Uses: §e5", lore().get(2));
        assertEquals("5", SafeNBT.get(wand).getString("uses"));
        assertEquals("build", SafeNBT.get(wand).getString("wandname"));
        assertEquals("§7You have given §eSteve §7a §ebuild §7wand", server.getConsoleSender().getMessages().get(0));
        assertEquals("§7You have received a §ebuild §7wand", lastMessage());

        steve.getInventory().clear();
        giveWand("sell", 0);
        // Zero uses means unlimited: the lore shows the Infinite-Uses text after the colour code,
        // and -1 is stored.
        assertEquals("§7Uses: §e§aUnlimited", lore().get(3));
        assertEquals("-1", SafeNBT.get(steve.getItemInHand()).getString("uses"));
    }

    @Test
    void giveRefusals() {
        server.dispatchCommand(server.getConsoleSender(), "mw give Steve build -1");
        server.dispatchCommand(server.getConsoleSender(), "mw give Steve nowand 5");
        server.dispatchCommand(server.getConsoleSender(), "mw give Alex build 5");
        // The whole console log must be these three errors in order: uses below 0, an unknown
        // wand, then an offline player.
        assertEquals(List.of("§cType a number of 0 or more, 0 is unlimited uses", "§cThat wand doesn't exist", "§cThat player is offline"),
                server.getConsoleSender().getMessages());

        server.dispatchCommand(steve, "mw give Steve build 5");
        assertEquals("§cYou don't have permission to execute this command!", lastMessage());
        // Without permission the player gets the refusal and no wand in the first slot.
        assertNull(steve.getInventory().getItem(0));
    }

    @Test
    void listShowsEachWandTwiceAndClickingGivesOne() {
        steve.addPermission("multiwands.admin");
        server.dispatchCommand(steve, "mw list");
        Inventory gui = steve.getOpenInventory().getTopInventory();
        assertEquals(45, gui.getSize());
        assertEquals("§6§lWands", steve.getOpenInventory().getTitle());
        // Slot 0 holds a wand with 1000 uses and slot 1 the unlimited one; slot 7, the last of
        // eight for four wands, is a stone axe.
        assertEquals("1000", SafeNBT.get(gui.getItem(0)).getString("uses"));
        assertEquals("-1", SafeNBT.get(gui.getItem(1)).getString("uses"));
        assertEquals(Material.STONE_AXE, gui.getItem(7).getType());

        // The click is cancelled, a copy of the clicked wand goes to the first slot, the menu
        // keeps its item and the cursor stays empty.
        InventoryClickEvent click = steve.click(1, false);
        assertTrue(click.isCancelled());
        assertEquals(gui.getItem(1), steve.getInventory().getItem(0));
        assertNotNull(gui.getItem(1));
        assertNull(steve.getCursor());

        server.dispatchCommand(server.getConsoleSender(), "mw list");
        // list from the console sends the console no message.
        assertTrue(server.getConsoleSender().getMessages().isEmpty());

        // Twenty more wands are set in the live config without a reload, and the next list must
        // open a new inventory, not the first one.
        for (int i = 0; i < 20; i++) {
            plugin.getConfig().set("Wands.extra" + i + ".Wand-Type", "SELL_WAND");
        }
        server.dispatchCommand(steve, "mw list");
        assertNotSame(gui, steve.getOpenInventory().getTopInventory());
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        Files.writeString(config, Files.readString(config).replace("'&6Build Wand'", "'&6Builder'").replace("'STONE:0'", "'GRAVEL'"));
        server.dispatchCommand(server.getConsoleSender(), "mw reload");
        assertEquals("§6Builder", plugin.getWandItemMap().get("build").getItemName());
        // 'GRAVEL' without a data part reads back as "GRAVEL:0", next to the untouched entries.
        assertEquals(List.of("GRAVEL:0", "COBBLESTONE:0", "DIRT:0"), plugin.getWandItemMap().get("destroy").getDestroyBlocks());
        assertEquals("§7You have reloaded the config file!", server.getConsoleSender().getMessages().get(0));
    }
}
