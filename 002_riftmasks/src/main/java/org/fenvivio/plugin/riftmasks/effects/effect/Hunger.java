package org.fenvivio.plugin.riftmasks.effects.effect;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Hunger extends Effect {

    public Hunger() {
        super(EffectType.HUNGER_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(FoodLevelChangeEvent.class, e -> {
            // Only players can be keys in the mask map, so other entities' food changes are
            // ignored.
            if (e.getEntityType() != EntityType.PLAYER) return;
            Player player = (Player) e.getEntity();
            if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
                MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());
                for (String effects : maskItem.getEffects().getKeys(false)) {
                    String path = "Masks." + maskItem.getName() + ".Effects." + effects;
                    String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");
                    // Effect-Type must name an EffectType constant, ignoring case; valueOf throws
                    // on a missing or unknown value.
                    if (EffectType.valueOf(effectType.toUpperCase()) != EffectType.HUNGER_EFFECT) continue;
                    e.setCancelled(true);
                    MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);
                    String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                    // A missing or empty message ends the loop, so any later hunger entries on the
                    // same mask are skipped for this event.
                    if (message == null || message.isEmpty()) break;
                    Common.sendMessage(player, message);
                }
            }
        });
    }
}
