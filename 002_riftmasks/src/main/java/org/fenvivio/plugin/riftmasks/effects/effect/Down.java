/*
 * Cancels drowning damage to players wearing a mask with a down effect. For each damage event on a
 * player with cause DROWNING, it looks up the mask in the plugin's mask map and checks each
 * effect's Effect-Type. A match cancels the event, awards mask XP and sends the optional message.
 * No Level-Unlock is read, so the effect works at any mask level.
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
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Down extends Effect {

    public Down() {
        super(EffectType.DOWN_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(EntityDamageEvent.class, e -> {
            final Entity entity = e.getEntity();
            if (entity instanceof Player) {
                final Player player = (Player) entity;

                final DamageCause dc = e.getCause();
                
                // Events with no cause cannot match DROWNING, so the handler stops before the
                // comparison.
                if (dc == null) return;
                
                if (dc == DamageCause.DROWNING) {
                    if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
                        final MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());

                        for (final String down : maskItem.getEffects().getKeys(false)) {
                            final String path = "Masks." + maskItem.getName() + ".Effects." + down;
                            final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                            // Effect-Type is upper-cased, as in the other effects. valueOf throws
                            // for an unknown name.
                            if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.DOWN_EFFECT) {
                                // Each drowning damage event goes through this path, so XP and the
                                // message are given on every such event and again for each
                                // matching effect.
                                e.setCancelled(true);

                                MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);

                                final String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                                if (message == null || message.isEmpty()) continue;
                                Common.sendMessage(player, message);
                            }
                        }
                    }
                }
            }
        });
    }
}
