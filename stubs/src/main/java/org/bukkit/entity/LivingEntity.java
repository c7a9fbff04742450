// Stand-in for the Bukkit API: an entity with potion effects and a killer.
package org.bukkit.entity;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {

    Player getKiller();

    boolean addPotionEffect(PotionEffect effect);

    boolean addPotionEffect(PotionEffect effect, boolean force);

    void removePotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance);

    Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
