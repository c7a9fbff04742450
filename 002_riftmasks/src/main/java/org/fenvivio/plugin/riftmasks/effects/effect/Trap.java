/*
 * Slows players near a masked attacker. When a player with a mask damages any entity, each trap
 * entry on the mask rolls 1-in-Chance, where Chance is an expression in the mask level. On a hit,
 * every player within Radius of the attacker gets a slowness effect. Mask XP and the message are
 * given once per affected player, so a hit with nobody nearby gives nothing.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import java.util.Random;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;
import com.cryptomorin.xseries.XPotion;

public class Trap extends Effect {

    public Trap() {
        super(EffectType.TRAP_EFFECT);
    }

    @Override
    public void init() {
        // This fires for any damaged entity; only the damager has to be a player wearing a mask.
        SyncEvents.register(EntityDamageByEntityEvent.class, e -> {
            if (e.getDamager() == null) return;
            if (!(e.getDamager() instanceof Player)) return;
            Player player = (Player) e.getDamager();
            if (!MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) return;
            MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());
            // The level is read once from the helmet, since it is the same for every entry.
            int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());
            for (String trap : maskItem.getEffects().getKeys(false)) {
                String path = "Masks." + maskItem.getName() + ".Effects." + trap;
                String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");
                // Effect-Type is upper-cased, as in the other effects.
                if (EffectType.valueOf(effectType.toUpperCase()) != EffectType.TRAP_EFFECT) continue;
                // For example, Chance "20-{level}" at level 5 gives 15, a 1-in-15 roll; the result
                // must be positive for nextInt.
                int chance = (int) Common.calculateString(MultiMasks.getInstance().getConfig().getString(path + ".Chance").replace("{level}", String.valueOf(maskLevel)));
                Random random = new Random();
                int randomNumber = random.nextInt(chance);
                if (randomNumber != 0) continue;
                int radius = MultiMasks.getInstance().getConfig().getInt(path + ".Radius");
                // The search is a box reaching radius blocks along each axis, and entities that
                // are not players are skipped. With three nearby players, the attacker earns XP
                // three times.
                for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
                    if (!(entity instanceof Player)) continue;
                    Player slower = (Player) entity;
                    PotionEffect potionEffect = XPotion.SLOW.parsePotion(100, 50);
                    slower.addPotionEffect(potionEffect, true);
                    MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);
                    String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                    // A missing or empty message only skips the message.
                    if (message == null || message.isEmpty()) continue;
                    Common.sendMessage(player, message);
                }
            }
        });
    }
}
