/*
 * Runs configured console commands when a player wearing a mask with a command-on-death effect
 * kills an entity. For each death with a player killer, the killer's mask is taken from the
 * plugin's mask map and its effect keys are checked against the config. A matching effect makes a
 * random draw. A hit runs each command in Commands with {player} filled in, awards mask XP and
 * sends the optional message.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import java.util.Random;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class CommandDeath extends Effect {

    public CommandDeath() {
        super(EffectType.COMMAND_ON_DEATH_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(EntityDeathEvent.class, e -> {
            if (e.getEntity() instanceof  LivingEntity && e.getEntity().getKiller() instanceof Player) {
                final Player player = e.getEntity().getKiller();

                if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
                    final MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());

                    for (String death : maskItem.getEffects().getKeys(false)) {
                        final String path = "Masks." + maskItem.getName() + ".Effects." + death;
                        final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                        // Effect-Type is upper-cased, as in the other effects. valueOf throws for
                        // any name that is not an EffectType constant.
                        if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.COMMAND_ON_DEATH_EFFECT) {
                            // Chance is the base of the odds denominator, not a percentage, and a
                            // missing key reads as 0.
                            final int chance = MultiMasks.getInstance().getConfig().getInt(path + ".Chance");

                            final int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());
                            // In Chance-Multiplier, {level} is replaced by the helmet mask's level
                            // before Common.calculateString evaluates it, and the cast cuts the
                            // result to an int, so 2.9 becomes 2.
                            final int chanceMultiplier = (int) Common.calculateString(MultiMasks.getInstance().getConfig().getString(path + ".Chance-Multiplier").replace("{level}", String.valueOf(maskLevel)));

                            Random random = new Random();
                            // The odds are 1 in (Chance + multiplier): Chance 100 with a
                            // multiplier of 10 gives nextInt(110), a hit on about 0.9% of kills. A
                            // larger multiplier makes hits rarer, and the sum must be positive or
                            // nextInt throws.
                            if (random.nextInt(chance + chanceMultiplier) == 0) {
                                for (String cmd : MultiMasks.getInstance().getConfig()
                                        .getStringList(path + ".Commands")) {
                                    // Only {player} is substituted, and each command runs as the
                                    // console.
                                    cmd = cmd.replace("{player}", player.getName());
                                    Common.executeConsoleCommand(cmd);
                                }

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
