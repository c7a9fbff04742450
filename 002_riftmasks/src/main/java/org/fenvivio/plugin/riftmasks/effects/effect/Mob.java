/*
 * Gives a chance at a console-command reward when a masked player kills an entity. For each mob
 * entry on the killer's mask, the listener rolls odds from Default-Chance plus a level-based
 * Chance-Multiplier. On a hit it runs the reward command with {player} replaced, awards mask XP
 * and sends the entry's message.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Mob extends Effect {

    public Mob() {
        super(EffectType.MOB_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(EntityDeathEvent.class, e -> {
            // getKiller is null when no player caused the death, and null fails this instanceof
            // check.
            if (!(e.getEntity().getKiller() instanceof Player)) return;
            Player player = e.getEntity().getKiller();
            if (!hasMaskItem(player)) return;
            MaskItem maskItem = getMaskItem(player);
            for (String mob : maskItem.getEffects().getKeys(false)) {
                String path = "Masks." + maskItem.getName() + ".Effects." + mob;
                String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");
                if (!hasEffect(effectType, EffectType.MOB_EFFECT)) continue;
                int defaultChance = getConfig().getInt(path + ".Default-Chance");
                int maskLevel = getMaskLevel(player.getInventory().getHelmet());
                // The multiplier expression is evaluated with {level} set to the helmet's mask
                // level; for example "{level}*2" at level 4 gives 8.
                int multiplier = (int) Common.calculateString(getConfig().getString(path + ".Chance-Multiplier").replace("{level}", String.valueOf(maskLevel)));
                Random random = new Random();
                // Only a roll of 0 rewards, so Default-Chance 50 plus 8 gives 1 in 58. The bound
                // must be positive for nextInt.
                int randomNumber = random.nextInt(defaultChance + multiplier);
                if (randomNumber != 0) continue;
                String reward = getReward(getConfig().getStringList(path + ".Rewards")).replace("{player}", player.getName());
                Common.executeConsoleCommand(reward);
                MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);
                String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                // A missing or empty message ends the loop, so no further mob entries are rolled
                // for this kill.
                if (message == null || message.isEmpty()) break;
                Common.sendMessage(player, message);
            }
        });
    }
}
