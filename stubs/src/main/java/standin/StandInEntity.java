// Stand-in for the Bukkit server: a mob or a dropped item in a world.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInEntity implements LivingEntity, Item {

    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private final ItemStack itemStack;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    protected Location location;
    private Player killer;
    private boolean dead;

    public StandInEntity(EntityType type, Location location, ItemStack itemStack) {
        this.type = type;
        this.location = location;
        this.itemStack = itemStack;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public ItemStack getItemStack() {
        return itemStack;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : getWorld().getEntities()) {
            Location other = entity.getLocation();
            // Compares positions axis by axis, where Bukkit takes entities whose bounding boxes
            // meet this one's box grown by x, y and z.
            if (entity != this && Math.abs(other.getX() - location.getX()) <= x && Math.abs(other.getY() - location.getY()) <= y
                    && Math.abs(other.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    @Override
    public void remove() {
        // Only sets the dead flag, while Bukkit also takes the entity out of its world.
        dead = true;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /**
     * The blocks on the line of sight from the eyes, up to the first one not seen through.
     */
    private List<Block> lineOfSight(Set<Material> transparent, int maxDistance) {
        double yaw = Math.toRadians(location.getYaw());
        double pitch = Math.toRadians(location.getPitch());
        double dx = -Math.cos(pitch) * Math.sin(yaw);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(pitch) * Math.cos(yaw);
        // Fixed eye heights here, where Bukkit uses each entity's own eye height.
        double eye = type == EntityType.PLAYER ? 1.62 : 0.5;
        List<Block> blocks = new ArrayList<>();
        // No limit on maxDistance here; Bukkit caps it at 120 blocks.
        for (double step = 0; step <= maxDistance; step += 0.05) {
            Block block = getWorld().getBlockAt(new Location(getWorld(), location.getX() + dx * step, location.getY() + eye + dy * step, location.getZ() + dz * step));
            if (blocks.isEmpty() || !blocks.get(blocks.size() - 1).equals(block)) {
                blocks.add(block);
                Set<Material> seeThrough = transparent == null ? Set.of(Material.AIR) : transparent;
                if (!seeThrough.contains(block.getType())) {
                    break;
                }
            }
        }
        return blocks;
    }

    @Override
    public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
        List<Block> blocks = lineOfSight(transparent, maxDistance);
        return blocks.subList(Math.max(0, blocks.size() - 2), blocks.size());
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        List<Block> blocks = lineOfSight(transparent, maxDistance);
        return blocks.get(blocks.size() - 1);
    }
}
