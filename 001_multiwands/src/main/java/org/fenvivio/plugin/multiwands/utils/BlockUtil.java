package org.fenvivio.plugin.multiwands.utils;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class BlockUtil {

    /**
     * How far a player's line of sight reaches, in blocks.
     */
    public static final int REACH = 6;

    /**
     * The face of the looked-at block that faces the player, taken from the last two blocks on the
     * line of sight. Null when the sight ends on no solid block.
     */
    public static BlockFace getBlockFace(Player player, Set<Material> transparent) {
        List<Block> blocks = player.getLastTwoTargetBlocks(transparent, REACH);
        if (blocks.size() != 2 || transparent.contains(blocks.get(1).getType())) {
            return null;
        }
        Block target = blocks.get(1);
        Block adjacent = blocks.get(0);
        for (BlockFace face : BlockFace.values()) {
            if (face != BlockFace.SELF && adjacent.getX() - target.getX() == face.getModX()
                    && adjacent.getY() - target.getY() == face.getModY() && adjacent.getZ() - target.getZ() == face.getModZ()) {
                return face;
            }
        }
        return null;
    }
}
