/*
 * Gives a growing crop the chance of an extra growth stage when players wearing a crop-effect mask
 * are nearby. Each BlockGrowEvent whose new state carries Crops data collects the online players
 * within five blocks. For each such player with a mask in the mask map, each crop effect on the
 * mask rolls once against its level-based value. A hit moves the Crops data taken from the new
 * state one stage on through getNextState, awards mask XP and sends the optional message. Each
 * nearby wearer and each matching effect rolls separately, so one grow event can advance the crop
 * by several stages.
 */
package org.fenvivio.plugin.riftmasks.effects.effect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.material.Crops;
import org.bukkit.material.MaterialData;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.effects.Effect;
import org.fenvivio.plugin.riftmasks.effects.EffectType;
import org.fenvivio.plugin.riftmasks.masks.maskitem.MaskItem;
import org.fenvivio.plugin.riftmasks.syncevents.SyncEvents;
import org.fenvivio.plugin.riftmasks.utils.Common;

public class Crop extends Effect {

    public Crop() {
        super(EffectType.CROP_EFFECT);
    }

    @Override
    public void init() {
        SyncEvents.register(BlockGrowEvent.class, e -> {
            final MaterialData materialData = e.getNewState().getData();
            // Growth whose new data is not the legacy Crops type is ignored.
            if (!(materialData instanceof Crops)) return;
            final Crops crops = (Crops) materialData;

            final Location location = e.getBlock().getLocation();

            final List<Player> players = getPlayersInRadius(location, 5);

            if (players == null || players.isEmpty()) return;

            for (final Player player : players) {
                if (MultiMasks.getInstance().getMaskMap().containsKey(player.getUniqueId())) {
                    final MaskItem maskItem = MultiMasks.getInstance().getMaskMap().get(player.getUniqueId());

                    for (final String crop : maskItem.getEffects().getKeys(false)) {
                        final String path = "Masks." + maskItem.getName() + ".Effects." + crop;
                        final String effectType = MultiMasks.getInstance().getConfig().getString(path + ".Effect-Type");

                        if (EffectType.valueOf(effectType.toUpperCase()) == EffectType.CROP_EFFECT) {
                            final int maskLevel = MultiMasks.getInstance().getMaskManager().getMaskLevel(player.getInventory().getHelmet());
                            // The config key is read as Mulitplier, spelled that way, and {level}
                            // is replaced by the helmet mask's level before Common.calculateString
                            // evaluates it.
                            final double multiplier = Common.calculateString(MultiMasks.getInstance().getConfig().getString(path + ".Mulitplier")
                                    .replace("{level}", String.valueOf(maskLevel)));

                            // The value works as a probability: 0.3 passes about 30% of the time,
                            // 1 or more always passes, and 0 or less never does.
                            if (multiplier > Math.random()) {
                                crops.setState(getNextState(crops.getState()));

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

    /**
     * Returns the stage after the given one; RIPE, and any stage not listed, maps to RIPE, so a
     * ripe crop stays ripe.
     */
    private CropState getNextState(CropState state) {
        switch (state) {
            case SEEDED:
                return CropState.GERMINATED;
            case GERMINATED:
                return CropState.VERY_SMALL;
            case VERY_SMALL:
                return CropState.SMALL;
            case SMALL:
                return CropState.MEDIUM;
            case MEDIUM:
                return CropState.TALL;
            case TALL:
                return CropState.VERY_TALL;
            default:
                return CropState.RIPE;
        }
    }

    /**
     * Scans all online players in the block's world, since distance between worlds throws. The
     * result is an empty list, never null, when nobody is in range.
     */
    private List<Player> getPlayersInRadius(Location location, int radius) {
        final List<Player> players = new ArrayList<>();

        for (Player target : Bukkit.getOnlinePlayers()) {
            // The distance is straight-line, so a radius of 5 covers a sphere of five blocks
            // around the crop.
            if (target.getWorld().equals(location.getWorld()) && target.getLocation().distance(location) <= radius) {
                players.add(target);
            }
        }

        return players;
    }
}
