/*
 * Adds bonus damage to hits dealt directly by a player wearing a mask with a damage effect. It
 * uses helpers inherited from Effect to find the player's mask, test each effect's type and read
 * the mask level. It then adds the evaluated Damage-Multiplier to the event's damage, awards mask
 * XP and sends the optional message.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Damage extends Effect {

    public Damage() {
        super(EffectType.DAMAGE_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(EntityDamageByEntityEvent.class, e -> {
            final Entity damager = e.getDamager();
            final Entity target = e.getEntity();

            // Only a damager that is itself a player counts; for a projectile hit the damager is
            // the projectile, so such hits are ignored.
            if (damager instanceof Player) {
                final Player player = (Player) damager;

                if (hasMaskItem(player)) {
                    final MaskItem maskItem = getMaskItem(player);

                    for (final String dmg : maskItem.getEffects().getKeys(false)) {
                        final String path = "Masks." + maskItem.getName() + ".Effects." + dmg;
                        final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                        if (hasEffect(effectType, EffectType.DAMAGE_EFFECT)) {
                            final int maskLevel = getMaskLevel(player.getInventory().getHelmet());
                            final double multiplier =
                                    Common.calculateString(getConfig().getString(path + ".Damage-Multiplier").
                                            replace("{level}", String.valueOf(maskLevel)));

                            // The value is added, not multiplied: 6 damage with a multiplier that
                            // evaluates to 2 becomes 8, and each matching damage effect adds its
                            // own amount.
                            e.setDamage(e.getDamage() + multiplier);

                            MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);

                            final String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                            if (message == null || message.isEmpty()) continue;
                            Common.sendMessage(player, message);
                        }
                    }
                }
            }
        });
    }
}
