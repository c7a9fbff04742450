/*
 * Drives each wand through right-click events on the test server and checks blocks, inventories,
 * the economy balance, messages, sounds, particles and the wand's lore. chest puts a chest at
 * (3,64,3), the block the container tests click, and fills it; floor lays a stone row at y 63.
 * Tests cover building and its preview, selling at each price source, condensing, delayed breaking
 * behind a protection check, the wand permission, the last use breaking a wand and a timed
 * hologram.
 */
package org.fenvivio.plugin.multiwands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.earth2me.essentials.Essentials;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.pablo67340.guishop.api.GuiShopAPI;

import net.brcdev.shopgui.ShopGuiPlusApi;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.fenvivio.plugin.multiwands.utils.SafeNBT;
import org.junit.jupiter.api.Test;

class WandsTest extends ServerTestBase {

    private Inventory chest(ItemStack... items) {
        Inventory inventory = ((Chest) block(3, 64, 3, Material.CHEST).getState()).getInventory();
        inventory.addItem(items);
        return inventory;
    }

    private void floor(int fromX, int toX, int z) {
        for (int x = fromX; x <= toX; x++) {
            // Inclusive at both ends, so floor(0, 2, 5) lays three stone blocks.
            block(x, 63, z, Material.STONE);
        }
    }

    @Test
    void buildWandCopiesTheClickedBlockAcrossItsFace() {
        giveWand("build", 5);
        steve.addPermission("multiwands.wand.build");
        steve.getInventory().addItem(new ItemStack(Material.STONE, 64));
        floor(0, 2, 5);

        // Clicking the top of the middle block spreads one layer up to both ends of the row, and
        // the wand cancels the click.
        assertTrue(rightClick(world.getBlockAt(1, 63, 5), BlockFace.UP).isCancelled());

        for (int x = 0; x <= 2; x++) {
            assertEquals(Material.STONE, world.getBlockAt(x, 64, 5).getType());
        }
        // x 3 has no stone below it, so the spread stops at the row's end.
        assertEquals(Material.AIR, world.getBlockAt(3, 64, 5).getType());
        // Three placements use three stone: 64 - 3 = 61 remain, checked as at least 61 but not 62.
        assertTrue(steve.getInventory().containsAtLeast(new ItemStack(Material.STONE), 61));
        assertFalse(steve.getInventory().containsAtLeast(new ItemStack(Material.STONE), 62));
        // One structure of three blocks, and 5 uses drop to 4.
        assertEquals(List.of("§7Structures built: §e1", "§7Blocks placed: §e3", "§7Uses: §e4"), lore());
    }

    @Test
    void buildWandCountsOnlyPlacementsNoPluginCancelled() {
        giveWand("build", 5);
        steve.addPermission("multiwands.wand.build");
        steve.getInventory().addItem(new ItemStack(Material.STONE, 64));
        floor(0, 2, 5);
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPlace(BlockPlaceEvent event) {
                // Cancels placement at x 2 only, so the lore counts the 2 blocks that stayed.
                event.setCancelled(event.getBlock().getX() == 2);
            }
        }, plugin);

        rightClick(world.getBlockAt(1, 63, 5), BlockFace.UP);

        assertEquals(Material.AIR, world.getBlockAt(2, 64, 5).getType());
        assertEquals("§7Blocks placed: §e2", lore().get(1));
    }

    @Test
    void buildWandWithoutItemsSaysSo() {
        giveWand("build", 5);
        steve.addPermission("multiwands.wand.build");
        floor(0, 2, 5);
        rightClick(world.getBlockAt(1, 63, 5), BlockFace.UP);
        assertEquals("§cYou don't have enough items to build", lastMessage());
        assertEquals(Material.AIR, world.getBlockAt(1, 64, 5).getType());

        steve.getMessages().clear();
        steve.getInventory().addItem(new ItemStack(Material.STONE, 2));
        rightClick(world.getBlockAt(1, 63, 5), BlockFace.UP);
        assertTrue(steve.getMessages().isEmpty());
        // With only 2 stone the wand builds 2 of the 3 places without any message and counts 2.
        assertEquals(List.of("§7Structures built: §e1", "§7Blocks placed: §e2", "§7Uses: §e4"), lore());
    }

    @Test
    void buildWandPreviewShowsWhereItWouldBuild() {
        giveWand("build", 5);
        floor(-1, 1, 0);
        // Standing over the middle of a three-block row and looking straight down, one tick later
        // shows one particle above each block of the row and no others.
        steve.setLocation(new Location(world, 0.5, 64, 0.5, 0, 90));
        server.tick(1);
        assertTrue(steve.getParticles().containsAll(List.of("VILLAGER_HAPPY@-1,64,0", "VILLAGER_HAPPY@0,64,0", "VILLAGER_HAPPY@1,64,0")));
        assertEquals(3, steve.getParticles().size());
    }

    @Test
    void sellWandSellsAtThePriceTimesStackTimesMultiplierThroughVault() {
        giveWand("sell", 5);
        steve.addPermission("multiwands.wand.sell");
        Inventory chest = chest(new ItemStack(Material.WHEAT, 10), new ItemStack(Material.DIRT, 3));

        assertTrue(rightClick(world.getBlockAt(3, 64, 3), BlockFace.UP).isCancelled());

        // Dirt has no price, so only the 10 wheat sell: 37.5 is 10 × 2.5 × the 1.5 multiplier.
        assertEquals(37.5, plugin.getEcon().getBalance(steve));
        assertEquals("§7Sold §e10 §7items for §a$37.5", steve.getMessages().get(1));
        assertFalse(chest.containsAtLeast(new ItemStack(Material.WHEAT), 1));
        assertTrue(chest.containsAtLeast(new ItemStack(Material.DIRT), 3));
        assertEquals(List.of(Sound.UI_BUTTON_CLICK), world.getSounds());
        assertEquals(List.of("§7Money made: §a$37.5", "§7Items sold: §e10", "§7Multiplier: §e1.5x", "§7Uses: §e4"), lore());
    }

    @Test
    void sellWandWithNothingSellable() {
        giveWand("sell", 5);
        steve.addPermission("multiwands.wand.sell");
        chest(new ItemStack(Material.DIRT, 3));
        rightClick(world.getBlockAt(3, 64, 3), BlockFace.UP);
        assertEquals("§cThere is nothing to sell in there", lastMessage());
        // Nothing sold, so no use is spent and uses stay at "5".
        assertEquals("5", SafeNBT.get(steve.getItemInHand()).getString("uses"));
    }

    @Test
    void sellWandAsksEachPriceSource() {
        Essentials essentials = new Essentials();
        server.addPlugin(essentials, new PluginDescriptionFile("Essentials", "1", Essentials.class.getName()), getClass().getClassLoader());
        ShopGuiPlusApi.setPriceSell(Material.WHEAT, 2);
        GuiShopAPI.setSellPrice(Material.WHEAT, 1);
        essentials.getWorth().setPrice(essentials, new ItemStack(Material.WHEAT), 4);
        // An unlimited wand, so the three sells cannot use it up.
        giveWand("sell", 0);
        steve.addPermission("multiwands.wand.sell");
        // With the default price off and one hook on at a time, only that source prices the wheat.
        plugin.getConfig().set("Price-Hook.DefaultPrice", false);

        // 10 wheat at 2, 1 and 4 each, times the 1.5 multiplier, give 30, 15 and 60.
        double[] expected = {30, 15, 60};
        String[] sources = {"ShopGuiPlus", "GuiShop", "Essentials"};
        for (int i = 0; i < sources.length; i++) {
            plugin.getConfig().set("Price-Hook." + sources[i], true);
            // Each round adds fresh wheat to the chest at the same spot and compares the balance
            // change, not the total.
            chest(new ItemStack(Material.WHEAT, 10), new ItemStack(Material.DIRT, 1));
            double before = plugin.getEcon().getBalance(steve);
            rightClick(world.getBlockAt(3, 64, 3), BlockFace.UP);
            assertEquals(expected[i], plugin.getEcon().getBalance(steve) - before, sources[i]);
            plugin.getConfig().set("Price-Hook." + sources[i], false);
        }
    }

    @Test
    void condenseWandTurnsEachNineIntoABlock() {
        giveWand("condense", 5);
        steve.addPermission("multiwands.wand.condense");
        ItemStack shiny = new ItemStack(Material.IRON_INGOT, 7);
        ItemMeta meta = shiny.getItemMeta();
        meta.setDisplayName("Shiny");
        shiny.setItemMeta(meta);
        Inventory chest = chest(new ItemStack(Material.IRON_INGOT, 20), shiny, new ItemStack(Material.STICK, 30));

        rightClick(world.getBlockAt(3, 64, 3), BlockFace.UP);

        // Only the 20 plain ingots condense: 18 become 2 blocks and 2 stay, while the 7 renamed
        // ones and the sticks stay whole.
        assertTrue(chest.containsAtLeast(new ItemStack(Material.IRON_BLOCK), 2));
        assertFalse(chest.containsAtLeast(new ItemStack(Material.IRON_BLOCK), 3));
        assertTrue(chest.containsAtLeast(shiny, 7));
        assertTrue(chest.containsAtLeast(new ItemStack(Material.IRON_INGOT), 2));
        assertFalse(chest.containsAtLeast(new ItemStack(Material.IRON_INGOT), 3));
        assertTrue(chest.containsAtLeast(new ItemStack(Material.STICK), 30));
        assertEquals("§7Condensed §e18 §7items into §e2 §7blocks", steve.getMessages().get(1));
        assertEquals(List.of("§7Blocks made: §e2", "§7Items converted: §e18", "§7Uses: §e4"), lore());
    }

    @Test
    void destroyWandBreaksListedBlocksTheProtectionAllowsOverTheNextTicks() {
        giveWand("destroy", 0);
        steve.addPermission("multiwands.wand.destroy");
        Block clicked = block(10, 64, 10, Material.STONE);
        block(11, 65, 11, Material.DIRT);
        block(9, 64, 10, Material.BEDROCK);
        block(10, 63, 10, Material.COBBLESTONE);
        block(12, 64, 10, Material.STONE);
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onInteract(PlayerInteractEvent event) {
                // Cancels the left-click protection check at y 63, so the cobblestone below the
                // clicked block is spared.
                event.setCancelled(event.getAction() == Action.LEFT_CLICK_BLOCK && event.getClickedBlock().getY() == 63);
            }
        }, plugin);

        rightClick(clicked, BlockFace.UP);
        // Broke 2: the clicked stone and the dirt one block off on each axis; bedrock is not
        // listed and (12,64,10) lies two blocks off in x.
        assertEquals("§7Broke §e2 §7blocks", lastMessage());
        rightClick(clicked, BlockFace.UP);
        // While the first queue is still held for the player a second click is refused, and
        // nothing has broken before the first tick.
        assertEquals("§cYour wand is still at work, wait for it to finish", lastMessage());
        assertEquals(Material.STONE, clicked.getType());

        server.tick(1);
        assertEquals(Material.AIR, clicked.getType());
        assertEquals(Material.AIR, world.getBlockAt(11, 65, 11).getType());
        assertEquals(Material.BEDROCK, world.getBlockAt(9, 64, 10).getType());
        assertEquals(Material.COBBLESTONE, world.getBlockAt(10, 63, 10).getType());
        assertEquals(Material.STONE, world.getBlockAt(12, 64, 10).getType());
        // Each broken block drops one item, two in all.
        assertEquals(2, world.getDrops().size());
        assertEquals("§7Uses: §e§aUnlimited", lore().get(2));
    }

    @Test
    void aWandNeedsItsPermission() {
        giveWand("sell", 5);
        chest(new ItemStack(Material.WHEAT, 10));
        // Without the wand's permission nothing is sold and the balance stays 0.
        rightClick(world.getBlockAt(3, 64, 3), BlockFace.UP);
        assertEquals("§cYou don't have permission to use that wand", lastMessage());
        assertEquals(0, plugin.getEcon().getBalance(steve));
    }

    @Test
    void theLastUseBreaksTheWand() {
        giveWand("sell", 1);
        steve.addPermission("multiwands.wand.sell");
        chest(new ItemStack(Material.WHEAT, 1));
        // With 1 use left the sell breaks the wand: the hand holds air and the explosion shows
        // five blocks above the chest, at (3,69,3).
        rightClick(world.getBlockAt(3, 64, 3), BlockFace.UP);
        assertEquals(Material.AIR, steve.getItemInHand().getType());
        assertEquals("§cYour wand has broken", lastMessage());
        assertEquals(List.of("EXPLOSION_LARGE@3,69,3"), world.getParticles());
    }

    @Test
    void spawnHologramShowsTheTextOverTheBlockFor100Ticks() {
        plugin.getWandManager().spawnHologram(block(5, 64, 5, Material.CHEST), "&aSold!");
        Hologram hologram = HologramsAPI.getHolograms(plugin).iterator().next();
        assertEquals(List.of("§aSold!"), hologram.getLines());
        // The hologram sits 1.5 above the block at y 64, is still present after 99 ticks and is
        // gone after exactly 100.
        assertEquals(65.5, hologram.getLocation().getY());
        server.tick(99);
        assertFalse(hologram.isDeleted());
        server.tick(1);
        assertTrue(HologramsAPI.getHolograms(plugin).isEmpty());
    }
}
