/*
 * Multiplies the experience gained by players wearing a mask with an XP effect once the mask
 * reaches the effect's Level-Unlock. Each PlayerExpChangeEvent reads the gained amount once. For
 * each XP effect on the player's mask, it evaluates Multiplier with {level} filled in and sets the
 * event amount to the original amount times that value. It then awards mask XP and sends the
 * optional message.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Experience extends Effect {

    public Experience() {
        super(EffectType.XP_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(PlayerExpChangeEvent.class, e -> {
            final Player player = e.getPlayer();
            // The amount is captured before the loop, so several XP effects do not compound; each
            // one sets the amount from this original value, and the last matching one wins.
            final int xpAmount = e.getAmount();

            if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
                final MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());

                for (final String xp : maskItem.getEffects().getKeys(false)) {
                    final String path = "Masks." + maskItem.getName() + ".Effects." + xp;
                    final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");
                    
                    if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.XP_EFFECT) {
                        final int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());
                        final int levelUnlock = MultiMasks.getInstance().getConfig().getInt(path + ".Level-Unlock");

                        final String multiplierString = MultiMasks.getInstance().getConfig().getString(path + ".Multiplier")
                                .replace("{level}", String.valueOf(maskLevel));
                        // The cast truncates, so 1.5 becomes 1 and leaves the amount unchanged,
                        // and any value under 1 gives 0 XP.
                        final int multiplier =(int) Common.calculateString(multiplierString);
                        
                        if (maskLevel >= levelUnlock) {
                            // Example: an orb worth 3 with a multiplier of 2 gives 6.
                            e.setAmount(xpAmount * multiplier);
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
