/*
 * Checks each mask effect by putting a mask of a given level on the test player, adjusting its
 * config values in memory, firing the Bukkit or shop event the effect listens to, and asserting
 * the changed event, world, messages, console commands or the helmet's xp tag. Many tests first
 * change a chance, type or timer so that the outcome is fixed.
 */
package org.fenvivio.plugin.riftmasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.brcdev.shopgui.event.ShopPreTransactionEvent;
import net.brcdev.shopgui.shop.ShopManager;

import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Crops;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInEntity;
import standin.StandInPlayer;
import standin.StandInWorld;

class MaskEffectsTest extends ServerTestBase {

    /**
     * A zombie one block east of the player, added to the world so that effects looking for
     * entities find it.
     */
    private StandInEntity zombie() {
        StandInEntity zombie = new StandInEntity(EntityType.ZOMBIE, steve.getLocation().add(1, 0, 0), null);
        world.addEntity(zombie);
        return zombie;
    }

    /**
     * The xp tag of the worn helmet, as a string.
     */
    private String xp() {
        return tag(steve.getInventory().getHelmet(), "xp");
    }

    /**
     * Edits the loaded config in memory without a reload, so the events that follow are expected
     * to see the new value at once.
     */
    private void set(String path, Object value) {
        plugin.getConfig().set("Masks." + path, value);
    }

    @Test
    void autoSmeltDropsTheSmeltedItemFromTheUnlockLevel() {
        // A huge Default-Chance keeps the mine reward from paying here, since
        // mineEffectRollsForARewardOnABreak pays at a chance of 1.
        wear("miner", 1);
        set("miner.Effects.mine.Default-Chance", 1000000);
        Block gold = world.getBlockAt(0, 60, 0);
        gold.setType(Material.GOLD_ORE);
        server.getPluginManager().callEvent(new BlockBreakEvent(gold, steve));
        // At level 1 the gold ore isn't smelted; the iron is, dropping an ingot, messaging the
        // player and adding 10 xp.
        assertEquals(Material.GOLD_ORE, gold.getType());

        Block iron = world.getBlockAt(1, 60, 0);
        iron.setType(Material.IRON_ORE);
        server.getPluginManager().callEvent(new BlockBreakEvent(iron, steve));
        assertEquals(Material.AIR, iron.getType());
        assertEquals(Material.IRON_INGOT, world.getDrops().get(0).getType());
        assertEquals("§7Your mask smelted the ore", lastMessage());
        assertEquals("10", xp());
    }

    @Test
    void xpEffectMultipliesTheGainFromTheUnlockLevel() {
        wear("miner", 1);
        PlayerExpChangeEvent low = new PlayerExpChangeEvent(steve, 4);
        server.getPluginManager().callEvent(low);
        // Level 1 leaves the 4 xp alone; at level 2 the gain doubles to 8 and the mask's xp tag
        // reads 20.
        assertEquals(4, low.getAmount());

        wear("miner", 2);
        PlayerExpChangeEvent high = new PlayerExpChangeEvent(steve, 4);
        server.getPluginManager().callEvent(high);
        assertEquals(8, high.getAmount());
        assertEquals("20", xp());
    }

    @Test
    void trapSlowsThePlayersAroundTheAttacker() {
        wear("warrior", 1);
        set("warrior.Effects.trap.Chance", "1");
        StandInPlayer alex = server.join("Alex");
        StandInPlayer far = server.join("Far");
        // Fifty blocks off on both axes, this player is outside the trap's reach, while the other
        // joined player is expected to be nearby.
        far.setLocation(new Location(world, 50, 64, 50));
        // With trap Chance "1", the hit on the zombie sets off the trap.
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(steve, zombie(), DamageCause.ENTITY_ATTACK, 5));
        assertEquals(PotionEffectType.SLOW, alex.getActivePotionEffects().iterator().next().getType());
        assertTrue(far.getActivePotionEffects().isEmpty());
        assertTrue(steve.getMessages().contains("§7Your mask slowed the players around you"));
    }

    @Test
    void damageEffectAddsToTheHit() {
        wear("warrior", 2);
        set("warrior.Effects.trap.Chance", "1000000");
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(steve, zombie(), DamageCause.ENTITY_ATTACK, 5);
        server.getPluginManager().callEvent(hit);
        // At level 2 the hit of 5 becomes 6 and 5 xp is added; the high trap chance keeps the trap
        // out of it.
        assertEquals(6, hit.getDamage());
        assertEquals("5", xp());
    }

    @Test
    void downFallAndHungerCancelTheirDamage() {
        wear("warrior", 2);
        set("warrior.Effects.down.Effect-Type", "down_effect");
        EntityDamageEvent drowning = new EntityDamageEvent(steve, DamageCause.DROWNING, 2);
        EntityDamageEvent fall = new EntityDamageEvent(steve, DamageCause.FALL, 2);
        EntityDamageEvent fire = new EntityDamageEvent(steve, DamageCause.FIRE, 2);
        server.getPluginManager().callEvent(drowning);
        server.getPluginManager().callEvent(fall);
        server.getPluginManager().callEvent(fire);
        // Level 2 cancels drowning but not fall or fire; level 3 also cancels fall, and a level 1
        // miner mask cancels the hunger change.
        assertTrue(drowning.isCancelled());
        assertFalse(fall.isCancelled());
        assertFalse(fire.isCancelled());

        wear("warrior", 3);
        fall = new EntityDamageEvent(steve, DamageCause.FALL, 2);
        server.getPluginManager().callEvent(fall);
        assertTrue(fall.isCancelled());

        wear("miner", 1);
        FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(steve, 19);
        server.getPluginManager().callEvent(hunger);
        assertTrue(hunger.isCancelled());
    }

    @Test
    void spawnerEffectShortensTheNextDelay() {
        wear("farmer", 2);
        Block block = world.getBlockAt(2, 64, 0);
        block.setType(Material.SPAWNER);
        server.getPluginManager().callEvent(new SpawnerSpawnEvent(zombie(), (CreatureSpawner) block.getState()));
        // The delay is checked one tick later, so it is expected to be set by a task that runs
        // after the event; 160 ticks and 2 xp are expected.
        server.tick(1);
        assertEquals(160, ((CreatureSpawner) block.getState()).getDelay());
        assertEquals("2", xp());
    }

    @Test
    void commandTimerRunsARewardEveryInterval() {
        wear("farmer", 1);
        set("farmer.Effects.timer.Default-Timer", 33);
        set("farmer.Effects.other-timer.Effect-Type", "COMMAND_TIMER_EFFECT");
        set("farmer.Effects.other-timer.Default-Timer", 5);
        set("farmer.Effects.other-timer.Rewards", List.of("say {player} got a timer reward"));
        // Nothing is given by tick 59; at tick 60 the wheat reward runs with its message, and by
        // tick 100 the extra command timer has fired once.
        server.tick(59);
        assertTrue(consoleCommands.stream().noneMatch(command -> command.startsWith("give")));
        server.tick(1);
        assertTrue(consoleCommands.contains("give Steve wheat 16"));
        assertEquals("§7Your mask harvested some wheat for you", lastMessage());
        server.tick(40);
        // The first command comes from putting the mask on, before any timer runs.
        assertEquals(List.of("say Steve put on the farmer mask", "give Steve wheat 16", "say Steve got a timer reward"), consoleCommands);
    }

    @Test
    void fishingRewardReplacesTheCatchOnlyWhenItComes() {
        StandInEntity fish = new StandInEntity(EntityType.DROPPED_ITEM, steve.getLocation(), new ItemStack(Material.COD));
        server.getPluginManager().callEvent(new PlayerFishEvent(steve, fish, PlayerFishEvent.State.CAUGHT_FISH));
        // Without a mask the catch is left alone.
        assertFalse(fish.isDead());

        wear("farmer", 2);
        set("farmer.Effects.fishing.Chance", 0);
        set("farmer.Effects.fishing.Chance-Multiplier", "{level} - 1");
        // Chance 0 with a multiplier of {level} - 1, which is 1 at level 2, lets the reward
        // replace the catch: the fish entity is removed and 2 cod are given.
        server.getPluginManager().callEvent(new PlayerFishEvent(steve, fish, PlayerFishEvent.State.CAUGHT_FISH));
        assertTrue(fish.isDead());
        assertEquals(List.of("say Steve put on the farmer mask", "give Steve cod 2"), consoleCommands);
    }

    @Test
    void killsRollForDeathCommandsAndMobRewardsAtTheMaskLevel() {
        wear("warrior", 2);
        set("warrior.Effects.death.Effect-Type", "command_on_death_effect");
        set("warrior.Effects.death.Chance", 0);
        set("warrior.Effects.death.Chance-Multiplier", "{level} - 1");
        set("warrior.Effects.mob.Default-Chance", 1);
        set("warrior.Effects.mob.Chance-Multiplier", "0");
        StandInEntity zombie = zombie();
        zombie.setKiller(steve);
        // One kill pays both the death command and the mob reward, each with its own console
        // command and message.
        server.getPluginManager().callEvent(new EntityDeathEvent(zombie, new ArrayList<>()));
        assertTrue(consoleCommands.containsAll(List.of("give Steve gold_ingot 1", "give Steve iron_ingot 4")));
        assertTrue(steve.getMessages().containsAll(List.of("§7Your mask gave you gold", "§7Your mask found you some iron")));
    }

    @Test
    void mineEffectRollsForARewardOnABreak() {
        wear("miner", 1);
        set("miner.Effects.mine.Default-Chance", 1);
        set("miner.Effects.mine.Chance-Multiplier", "0");
        // Chance 1 with a multiplier of 0 pays the diamond on the break.
        server.getPluginManager().callEvent(new BlockBreakEvent(world.getBlockAt(0, 60, 0), steve));
        assertEquals(List.of("give Steve diamond 1"), consoleCommands);
        assertEquals("§7Your mask found you a diamond", lastMessage());
    }

    @Test
    void cropEffectGrowsNearbyCropsAStageFurther() {
        wear("farmer", 1);
        set("farmer.Effects.crop.Mulitplier", "1");
        // A second player in another world is online while the crop grows.
        server.join("Alex").setLocation(new Location(new StandInWorld("nether"), 0, 64, 0));
        Block wheat = world.getBlockAt(1, 64, 1);
        wheat.setType(Material.WHEAT);
        BlockState grown = wheat.getState();
        // Raw data 2 is VERY_SMALL; the crop effect with Mulitplier 1 moves it one stage on to
        // SMALL and adds 2 xp.
        grown.setRawData((byte) 2);
        server.getPluginManager().callEvent(new BlockGrowEvent(wheat, grown));
        assertEquals(CropState.SMALL, ((Crops) grown.getData()).getState());
        assertEquals("2", xp());
    }

    @Test
    void moneyEffectRaisesAShopGuiSale() {
        wear("miner", 2);
        ShopPreTransactionEvent sale = new ShopPreTransactionEvent(ShopManager.ShopAction.SELL, steve, 100);
        server.getPluginManager().callEvent(sale);
        // A level 2 miner raises a sale of 100 by 20% to 120 and reports it; a purchase keeps its
        // price of 100.
        assertEquals(120, sale.getPrice(), 0.0001);
        assertEquals("§7Your mask raised the price to §a$120", lastMessage());

        ShopPreTransactionEvent purchase = new ShopPreTransactionEvent(ShopManager.ShopAction.BUY, steve, 100);
        server.getPluginManager().callEvent(purchase);
        assertEquals(100, purchase.getPrice(), 0.0001);
    }
}
