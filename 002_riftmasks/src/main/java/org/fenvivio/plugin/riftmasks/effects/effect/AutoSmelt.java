package org.fenvivio.plugin.riftmasks.effects.effect;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class AutoSmelt extends Effect {

    public AutoSmelt() {
        super(EffectType.AUTO_SMELT_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(BlockBreakEvent.class, e -> {
            final Block block = e.getBlock();
            final Player player = e.getPlayer();

            if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
                final MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());

                for (String autosmelt : maskItem.getEffects().getKeys(false)) {
                    final String path = "Masks." + maskItem.getName() + ".Effects." + autosmelt;
                    final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                    // Every effect section needs an Effect-Type naming an EffectType constant; a
                    // missing one fails at toUpperCase and an unknown one makes valueOf throw.
                    if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.AUTO_SMELT_EFFECT) {
                        for (String blocks : MultiMasks.getInstance().getConfig().getConfigurationSection(path + ".Auto-Smelt-Blocks").getKeys(false)) {
                            // Unknown material names in Auto-Smelt-Blocks are skipped instead of
                            // failing the handler.
                            if (Material.matchMaterial(blocks) == null) continue;

                            final String blockPath = path + ".Auto-Smelt-Blocks." + blocks;

                            final Material material = Material.matchMaterial(blocks);
                            if (e.getBlock().getType() == material) {
                                final String smelt = MultiMasks.getInstance().getConfig().getString(blockPath + ".Smelt-to");

                                // An unknown Smelt-to name leaves the whole handler at once, so no
                                // later block entry or effect is tried for this break.
                                if (Material.matchMaterial(smelt) == null) return;
                                final Material smeltMaterial = Material.matchMaterial(smelt);

                                final int levelUnlock =
                                        MultiMasks.getInstance().getConfig().getInt(blockPath + ".Level-Unlock");
                                final int maskLevel =
                                        MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());

                                // Example: with Level-Unlock 3, a helmet mask at level 2 leaves
                                // the break untouched, and a mask at level 3 or above gets the
                                // smelted drop.
                                if (maskLevel >= levelUnlock) {
                                    block.setType(Material.AIR);
                                    // The new ItemStack has an amount of one, so each matching
                                    // entry drops a single item at the block's location.
                                    block.getLocation().getWorld().dropItemNaturally(block.getLocation(), new ItemStack(smeltMaterial));
                                    MultiMasks.getInstance().getMaskManager().giveMaskXp(player, maskItem);

                                    final String message = MultiMasks.getInstance().getConfig().getString(path + ".Message");
                                    // A missing or empty Message only skips the chat line, because
                                    // the XP has already been given.
                                    if (message == null || message.isEmpty()) continue;
                                    Common.sendMessage(player, message);
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
