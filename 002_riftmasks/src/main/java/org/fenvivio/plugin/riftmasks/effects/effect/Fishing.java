/*
 * Sometimes swaps a caught fish for a configured reward command for players wearing a mask with a
 * fishing effect. On a CAUGHT_FISH event the player's mask is found in the mask map. Each fishing
 * effect rolls 1 in (Chance + evaluated Chance-Multiplier). A hit removes the caught entity, runs
 * one random command from Rewards as the console with {player} filled in, awards mask XP and sends
 * the optional message.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Fishing extends Effect {

    public Fishing() {
        super(EffectType.FISHING_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(PlayerFishEvent.class, e -> {
            final Player player = e.getPlayer();

            if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
                if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
                    final MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());

                    for (String fish : maskItem.getEffects().getKeys(false)) {
                        final String path = "Masks." + maskItem.getName() + ".Effects." + fish;
                        final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                        if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.FISHING_EFFECT) {
                            final int chance = MultiMasks.getInstance().getConfig().getInt(path + ".Chance");

                            final int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());
                            // {level} is replaced by the helmet mask's level before evaluation,
                            // and the cast cuts the result to an int.
                            final int chanceMultiplier = (int) Common.calculateString(MultiMasks.getInstance().getConfig().getString(path + ".Chance-Multiplier").replace("{level}", String.valueOf(maskLevel)));

                            Random random = new Random();
                            // Example: Chance 50 and a multiplier of 0 give nextInt(50), a hit on
                            // about 2% of catches. Raising the multiplier lowers the odds, and the
                            // sum must be positive or nextInt throws.
                            if (random.nextInt(chance + chanceMultiplier) == 0) {
                                // The reward replaces the catch.
                                e.getCaught().remove();
                                final List<String> rewards = MultiMasks.getInstance().getConfig().getStringList(path + ".Rewards");
                                // The same Random picks the reward, and Rewards must be non-empty
                                // or nextInt throws.
                                final String reward = rewards.get(random.nextInt(rewards.size()));

                                Common.executeConsoleCommand(reward.replace("{player}", player.getName()));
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
