/*
 * Drives the mask plug-in through server events and inventory clicks, then checks what each player
 * sees: the mask the plug-in records for them, chat messages, potion effects, recorded console
 * commands and the item tags holding a mask's name, level and xp. Each test starts on a fresh
 * server from ServerTestBase, whose mask() makes items with the plug-in's own give command and
 * clears Steve's messages, so the messages a test asserts come only from its own steps.
 */
package org.fenvivio.plugin.riftmasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class MaskWearTest extends ServerTestBase {

    @Test
    void wearingAMaskActivatesItsPotionAndCommandsAndTakingItOffUndoesThem() {
        // Wearing a level-2 miner mask is expected to give haste with amplifier 1.
        wear("miner", 2);
        assertEquals("miner", plugin.getMaskMap().get(steve.getUniqueId()).getName());
        assertEquals(List.of("§aYou have put on the §eminer §amask"), steve.getMessages());
        PotionEffect haste = steve.getActivePotionEffects().iterator().next();
        assertEquals(PotionEffectType.FAST_DIGGING, haste.getType());
        assertEquals(1, haste.getAmplifier());

        // With an empty cursor the click picks the mask back up, so the map entry, the potion and
        // the put-on state are expected to go while the cursor keeps the mask's name tag.
        steve.click(StandInPlayer.HELMET_SLOT, false);
        assertNull(plugin.getMaskMap().get(steve.getUniqueId()));
        assertEquals("§cYou have taken off the §eminer §cmask", lastMessage());
        assertTrue(steve.getActivePotionEffects().isEmpty());
        // This being the only recorded line means putting the miner mask on ran no console
        // command.
        assertEquals(List.of("effect clear Steve"), consoleCommands);
        assertEquals("miner", tag(steve.getCursor(), "hassanmask"));
    }

    @Test
    void aClickWithWhatDoesNotGoOnTheHeadLeavesTheMaskOn() {
        wear("miner", 1);
        // Dirt does not go on the head, so the click is expected to change nothing: no take-off
        // message follows the put-on one and the effect stays.
        steve.setCursor(new ItemStack(Material.DIRT));
        steve.click(StandInPlayer.HELMET_SLOT, false);
        assertEquals("miner", tag(steve.getInventory().getHelmet(), "hassanmask"));
        assertEquals("miner", plugin.getMaskMap().get(steve.getUniqueId()).getName());
        assertEquals(List.of("§aYou have put on the §eminer §amask"), steve.getMessages());
        assertFalse(steve.getActivePotionEffects().isEmpty());
    }

    @Test
    void commandsOnWearRunAsTheConsole() {
        wear("farmer", 1);
        // The recorded line shows the command ran with Steve's name and the mask's name filled in.
        assertEquals(List.of("say Steve put on the farmer mask"), consoleCommands);
    }

    @Test
    void aMaskPutOnInExchangeForAnotherHelmetOrMaskIsActivated() {
        // A diamond helmet is swapped for the warrior mask, then the warrior mask for the miner
        // mask, and each swap must register the new mask.
        steve.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        wear("warrior", 1);
        assertEquals("warrior", plugin.getMaskMap().get(steve.getUniqueId()).getName());

        // The warrior mask has no Mask-Off commands.
        wear("miner", 1);
        assertEquals("miner", plugin.getMaskMap().get(steve.getUniqueId()).getName());
        // The warrior's put-on message is gone because the mask() call inside the second wear
        // cleared the list, leaving take-off then put-on in that order.
        assertEquals(List.of("§cYou have taken off the §ewarrior §cmask", "§aYou have put on the §eminer §amask"), steve.getMessages());
    }

    @Test
    void shiftClickingAMaskIntoAnEmptyHelmetSlotWearsIt() {
        steve.getInventory().setItem(5, mask("miner", 1));
        // With no container open, shift-clicking slot 5 sends the mask to the empty helmet slot.
        steve.click(5, true);
        assertEquals("miner", tag(steve.getInventory().getHelmet(), "hassanmask"));
        assertEquals("miner", plugin.getMaskMap().get(steve.getUniqueId()).getName());

        steve.getInventory().setItem(6, mask("warrior", 1));
        // The helmet slot is now taken, so shift-clicking a second mask is expected to leave the
        // miner mask as the worn one.
        steve.click(6, true);
        assertEquals("miner", plugin.getMaskMap().get(steve.getUniqueId()).getName());
    }

    @Test
    void shiftClickingAMaskWithAChestOpenMovesItIntoTheChest() {
        Inventory chest = Bukkit.createInventory(null, 27, "Chest");
        steve.openInventory(chest);
        steve.getInventory().setItem(5, mask("miner", 1));
        // The click numbers the chest's 27 slots first, so 27 + 5 = 32 addresses Steve's slot 5;
        // with a chest open the shift-click fills chest slot 0 and wears nothing.
        steve.click(chest.getSize() + 5, true);
        assertEquals("miner", tag(chest.getItem(0), "hassanmask"));
        assertNull(steve.getInventory().getHelmet());
        assertTrue(plugin.getMaskMap().isEmpty());
        assertTrue(steve.getMessages().isEmpty());
    }

    @Test
    void joiningWithAMaskOnActivatesIt() {
        StandInPlayer alex = new StandInPlayer("Alex", steve.getLocation());
        alex.getInventory().setHelmet(mask("miner", 1));
        // Alex already wears the mask when joining, so only the join event can register it.
        server.getPluginManager().callEvent(new PlayerJoinEvent(alex));
        assertEquals("miner", plugin.getMaskMap().get(alex.getUniqueId()).getName());
        assertFalse(alex.getActivePotionEffects().isEmpty());

        StandInPlayer bob = new StandInPlayer("Bob", steve.getLocation());
        bob.getInventory().setHelmet(mask("warrior", 1));
        // Removing warrior from the mask item map makes Bob's helmet unknown; the join reports a
        // different text from the one a click gives in anUnknownMaskIsReportedWhenWorn.
        plugin.getMaskItemMap().remove("warrior");
        server.getPluginManager().callEvent(new PlayerJoinEvent(bob));
        assertNull(plugin.getMaskMap().get(bob.getUniqueId()));
        assertEquals(List.of("§cThat mask doesn't exist"), bob.getMessages());
    }

    @Test
    void anUnknownMaskIsReportedWhenWorn() {
        ItemStack mask = mask("warrior", 1);
        // The mask is made first and warrior removed afterwards, so only the wearing meets the
        // unknown name.
        plugin.getMaskItemMap().remove("warrior");
        steve.setCursor(mask);
        steve.click(StandInPlayer.HELMET_SLOT, false);
        assertEquals(List.of("§cYour mask doesn't exist please contact an admin"), steve.getMessages());
        assertTrue(plugin.getMaskMap().isEmpty());
    }

    @Test
    void aMaskCannotBePlaced() {
        steve.setItemInHand(mask("miner", 1));
        Block block = world.getBlockAt(0, 64, 2);
        // canBuild is passed as true, so the expected cancellation has to come from a listener.
        BlockPlaceEvent place = new BlockPlaceEvent(block, block.getState(), block.getRelative(0, -1, 0), steve.getItemInHand(), steve, true, EquipmentSlot.HAND);
        server.getPluginManager().callEvent(place);
        assertTrue(place.isCancelled());
        assertEquals(List.of("§cYou can't place your mask"), steve.getMessages());
    }

    @Test
    void effectsGrantXpAndTheMaskLevelsUpPastTheThreshold() {
        wear("miner", 1);
        // The mine effect's Default-Chance is raised to 1000000 before the break; the first iron
        // ore broken is then expected to set xp to "10".
        plugin.getConfig().set("Masks.miner.Effects.mine.Default-Chance", 1000000);
        block(0, 60, 0).setType(Material.IRON_ORE);
        breakBlock(0, 60, 0);
        assertEquals("10", tag(steve.getInventory().getHelmet(), "xp"));

        // Level 1's threshold becomes 10 * 1 = 10, which the xp of "10" plus the next break
        // passes, so the mask is expected at level 2 with xp back at "0".
        plugin.getConfig().set("Masks.miner.When-to-give-xp.Level-Multiplier", "10 * {level}");
        block(0, 60, 0).setType(Material.IRON_ORE);
        breakBlock(0, 60, 0);
        ItemStack helmet = steve.getInventory().getHelmet();
        assertEquals("2", tag(helmet, "level"));
        assertEquals("0", tag(helmet, "xp"));
        assertEquals("§7Miner Mask §8[§e2§8]", helmet.getItemMeta().getDisplayName());
        // The level-up message is expected second to last, with one more message after it.
        assertEquals("§aYour §eminer §amask is now level §e2", steve.getMessages().get(steve.getMessages().size() - 2));
        // Amplifier 1 matches what the first test's level-2 miner mask gave.
        assertEquals(1, steve.getActivePotionEffects().iterator().next().getAmplifier());

        plugin.getConfig().set("Masks.miner.When-to-give-xp.Enable-Level", false);
        block(0, 60, 0).setType(Material.IRON_ORE);
        breakBlock(0, 60, 0);
        // With levelling off, the third recorded drop is expected to be an iron ingot and xp is
        // expected to stay at "0".
        assertEquals(Material.IRON_INGOT, world.getDrops().get(2).getType());
        assertEquals("0", tag(steve.getInventory().getHelmet(), "xp"));
    }

    @Test
    void maxLevelStopsTheXp() {
        wear("farmer", 3);
        world.getBlockAt(0, 60, 0).setType(Material.WHEAT);
        // At level 3, a grown wheat with the crop Mulitplier at "1" is expected to add neither xp
        // nor a level.
        plugin.getConfig().set("Masks.farmer.Effects.crop.Mulitplier", "1");
        growCrop(0, 60, 0);
        assertEquals("0", tag(steve.getInventory().getHelmet(), "xp"));
        assertEquals("3", tag(steve.getInventory().getHelmet(), "level"));
    }

    private Block block(int x, int y, int z) {
        return world.getBlockAt(x, y, z);
    }

    private void breakBlock(int x, int y, int z) {
        // Steve is passed as the breaker, which ties the break to his worn mask.
        server.getPluginManager().callEvent(new org.bukkit.event.block.BlockBreakEvent(block(x, y, z), steve));
    }

    private void growCrop(int x, int y, int z) {
        // BlockGrowEvent names no player, and the new state passed is just the block's current
        // one.
        server.getPluginManager().callEvent(new org.bukkit.event.block.BlockGrowEvent(block(x, y, z), block(x, y, z).getState()));
    }
}
