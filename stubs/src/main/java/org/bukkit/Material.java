// Stand-in for the Bukkit API: the materials the plug-ins, their settings and their tests name.
package org.bukkit;

public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, WATER, LAVA, BEDROCK, CHEST, TRAPPED_CHEST, SPAWNER, WHEAT, CARROTS, POTATOES,
    IRON_ORE, GOLD_ORE, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, REDSTONE, LAPIS_LAZULI,
    COAL_BLOCK, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, REDSTONE_BLOCK, LAPIS_BLOCK,
    STICK, STONE_AXE, BLAZE_ROD, FEATHER, DIAMOND_HELMET, COD, PLAYER_HEAD, POTION, SPLASH_POTION, TIPPED_ARROW;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    public static Material matchMaterial(String name) {
        String filtered = name.toUpperCase(java.util.Locale.ROOT).replaceAll("\\s+", "_").replaceAll("\\W", "");
        if (filtered.startsWith("MINECRAFT")) {
            filtered = filtered.substring("MINECRAFT".length());
        }
        return getMaterial(filtered);
    }

    public int getId() {
        return ordinal();
    }

    public short getMaxDurability() {
        // Taken from the name's ending alone: BLAZE_ROD gets 250 and stacks to 1, DIAMOND_HELMET
        // gets 0 and stacks to 64, unlike in Bukkit.
        return (short) (name().endsWith("_AXE") || name().endsWith("_SWORD") || name().endsWith("_ROD") ? 250 : 0);
    }

    public int getMaxStackSize() {
        return getMaxDurability() > 0 ? 1 : 64;
    }
}
