/*
 * Gives a chance at a console-command reward when a masked player breaks a block. For each mine
 * entry on the worn mask, the listener rolls odds built from Default-Chance plus a level-based
 * Chance-Multiplier. On a hit it runs a reward command with {player} filled in, awards mask XP and
 * sends the entry's message.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Mine extends Effect {

    public Mine() {
        super(EffectType.MINE_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(BlockBreakEvent.class, e -> {
            Player player = e.getPlayer();
            if (hasMaskItem(player)) {
                MaskItem maskItem = getMaskItem(player);
                for (String mine : maskItem.getEffects().getKeys(false)) {
                    String path = "Masks." + maskItem.getName() + ".Effects." + mine;
                    String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");
                    if (!hasEffect(effectType, EffectType.MINE_EFFECT)) continue;
                    int defaultChance = getConfig().getInt(path + ".Default-Chance");
                    int maskLevel = getMaskLevel(player.getInventory().getHelmet());
                    // Chance-Multiplier is an expression in {level}, the helmet's mask level,
                    // evaluated and cast to int; for example "{level}*5" at level 3 gives 15.
                    int multiplier = (int) Common.calculateString(getConfig().getString(path + ".Chance-Multiplier").replace("{level}", String.valueOf(maskLevel)));
                    Random random = new Random();
                    // A reward fires only on 0, so the odds are 1 in (Default-Chance +
                    // multiplier): 100 + 15 gives 1 in 115, and a larger multiplier makes rewards
                    // rarer. The sum must be positive, or nextInt throws.
                    int randomNumber = random.nextInt(defaultChance + multiplier);
                    if (randomNumber != 0) continue;
                    String reward = getReward(getConfig().getStringList(path + ".Rewards")).replace("{player}", player.getName());
                    Common.executeConsoleCommand(reward);
                    MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);
                    String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                    // A missing or empty message stops the loop, so later mine entries are not
                    // rolled for this break.
                    if (message == null || message.isEmpty()) break;
                    Common.sendMessage(player, message);
                }
            }
        });
    }
}
