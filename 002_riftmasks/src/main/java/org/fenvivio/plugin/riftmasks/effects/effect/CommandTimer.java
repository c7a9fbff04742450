/*
 * Runs a random reward command for each online mask wearer whose command-timer effect has counted
 * down. init schedules a sync task that first runs after 20 ticks and then every 20 ticks, and
 * stores the task id in the plugin's timer list. Each run walks the mask map, finds timer effects
 * by their Effect-Type, and advances a counter in the plugin's timer map. When the counter reaches
 * the level-adjusted target, it resets, one Rewards command runs, mask XP is given and the
 * optional message is sent.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class CommandTimer extends Effect {

    public CommandTimer() {
        super(EffectType.COMMAND_TIMER_EFFECT);
    }

    @Override
    public void init() {
        final int task = Bukkit.getScheduler().scheduleSyncRepeatingTask(MultiMasks.getInstance(), new Runnable() {
            @Override
            public void run() {
                runTimer();
            }
        }, 20L, 20L);

        MultiMasks.getInstance().getTimers().add(task);
    }

    private void runTimer() {
        MultiMasks.getInstance().getMaskMap().forEach((uuid, maskItem) -> {
            for (final String effect : maskItem.getEffects().getKeys(false)) {
                final String path = "Masks." + maskItem.getName() + ".Effects." + effect;
                final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.COMMAND_TIMER_EFFECT) {
                    final Player player = Bukkit.getPlayer(uuid);
                    // Offline wearers are skipped, and their counters are left as they are.
                    if (player == null) continue;

                    final int defaultTimer = MultiMasks.getInstance().getConfig().getInt(path + ".Default-Timer");

                    final int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());
                    // Example: Default-Timer 60, Decrease-Per-Level 5 and mask level 4 give a
                    // target of 60 - 20 = 40 runs. A target of 1 or less fires on every run.
                    final int decrease = MultiMasks.getInstance().getConfig().getInt(path + ".Decrease-Per-Level") * maskLevel;

                    // The counter is keyed by player and effect, so each timer effect on a mask
                    // keeps its own.
                    final String timerKey = player.getUniqueId() + "." + effect;
                    if (!MultiMasks.getInstance().getTimerMap().containsKey(timerKey)) {
                        MultiMasks.getInstance().getTimerMap().put(timerKey, 0);
                    }

                    final int seconds = MultiMasks.getInstance().getTimerMap().get(timerKey) + 1;
                    if (seconds >= defaultTimer - decrease) {
                        // The counter is reset before the reward so the next cycle starts from
                        // zero even if the message is skipped.
                        MultiMasks.getInstance().getTimerMap().put(timerKey, 0);
                        
                        final List<String> rewards = MultiMasks.getInstance().getConfig().getStringList(path + ".Rewards");
                        final Random random = new Random();
                        // Rewards must hold at least one command, because nextInt throws for a
                        // bound of zero.
                        final String reward = rewards.get(random.nextInt(rewards.size()));

                        Common.executeConsoleCommand(reward.replace("{player}", player.getName()));
                        MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);
                        
                        final String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                        if (message == null || message.isEmpty()) continue;
                        Common.sendMessage(player, message);

                        // Skips the store below, which would otherwise overwrite the reset with
                        // the old count.
                        continue;
                    }

                    MultiMasks.getInstance().getTimerMap().put(timerKey, seconds);
                }
            }
        });
    }
}
