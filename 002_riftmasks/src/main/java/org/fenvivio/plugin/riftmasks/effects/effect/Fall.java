/*
 * Cancels fall damage for players wearing a mask with a fall effect once the mask level reaches
 * the effect's Level-Unlock. For each damage event on a player with cause FALL, the Effect helpers
 * find the mask and match each effect's type. The helmet mask's level is then compared with the
 * configured unlock level. No mask XP or message is given here.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;

public class Fall extends Effect {

    public Fall() {
        super(EffectType.FALL_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(EntityDamageEvent.class, e -> {
            final Entity entity = e.getEntity();
            if (entity instanceof Player) {
                final Player player = (Player) entity;

                final DamageCause dc = e.getCause();

                if (dc == null) return;

                if (dc == DamageCause.FALL) {
                    if (hasMaskItem(player)) {
                        final MaskItem maskItem = getMaskItem(player);

                        for (final String fall : maskItem.getEffects().getKeys(false)) {
                            final String path = "Masks." + maskItem.getName() + ".Effects." + fall;
                            final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                            if (hasEffect(effectType, EffectType.FALL_EFFECT)) {
                                // A missing Level-Unlock reads as 0, which any non-negative mask
                                // level meets.
                                final int levelUnlock = MultiMasks.getInstance().getConfig().getInt(path + ".Level-Unlock");
                                final int maskLevel =  MultiMasks.getInstance().getMaskManager()
                                    .getMaskLevel(player.getInventory().getHelmet());

                                // Example: Level-Unlock 2 protects a mask at level 2 or higher,
                                // while a level 1 mask still takes the fall damage.
                                if (maskLevel >= levelUnlock) {
                                    e.setCancelled(true);
                                    // TODO: Add message & giving exp
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
