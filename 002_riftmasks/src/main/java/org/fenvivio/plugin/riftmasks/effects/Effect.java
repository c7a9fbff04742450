/*
 * Base class for mask effects. Each subclass passes in its EffectType and registers itself in the
 * plugin's effect list when constructed. It inherits helpers for reading the wearer's mask, the
 * config, mask levels and random rewards.
 */
package org.fenvivio.plugin.riftmasks.effects;

import java.util.List;
import java.util.Random;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;

public abstract class Effect {

    private EffectType effectType;

    public Effect(EffectType effectType) {
        this.effectType = effectType;
        // MultiMasks.getInstance() must be non-null here, so effects can only be built after
        // onEnable has set the instance.
        MultiMasks.getInstance().getEffectList().add(this);
    }

    public abstract void init();

    public boolean hasMaskItem(Player player) {
        return MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId());
    }

    public MaskItem getMaskItem(Player player) {
        return MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());
    }

    public boolean hasEffect(String effect, EffectType effectType) {
        // The match ignores case, so "potion_effect" becomes POTION_EFFECT; a name with no
        // matching constant makes valueOf throw IllegalArgumentException.
        return EffectType.valueOf(effect.toUpperCase()) == effectType;
    }

    public FileConfiguration getConfig() {
        return MultiMasks.getInstance().getConfig();
    }

    public int getMaskLevel(ItemStack item) {
        return MultiMasks.getInstance().getMaskManager().getMaskLevel(item);
    }

    public String getReward(List<String>rewards) {
        Random random = new Random();
        // Picks uniformly at random; an empty list makes nextInt(0) throw
        // IllegalArgumentException.
        return rewards.get(random.nextInt(rewards.size()));
    }


    public EffectType getEffectType() {
        return effectType;
    }
}
