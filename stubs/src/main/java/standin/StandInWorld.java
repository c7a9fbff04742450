// Stand-in for the Bukkit server: a world of blocks held in memory, with its entities, drops, sounds and particles.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Crops;
import org.bukkit.material.MaterialData;

public class StandInWorld implements World {

    private final String name;
    private final Map<List<Integer>, Stored> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<String> particles = new ArrayList<>();

    /**
     * What is kept of a block that is not air: its type and data, and a chest's items or a spawner's delay.
     */
    private static final class Stored {
        Material type;
        byte data;
        Inventory inventory;
        int delay = 200;
    }

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // The drop lands exactly at the given location, with no random offset and no spawn event
        // as on a real server.
        StandInEntity drop = new StandInEntity(EntityType.DROPPED_ITEM, location.clone(), item.clone());
        entities.add(drop);
        return drop;
    }

    /**
     * The items lying in this world.
     */
    public List<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Item && !entity.isDead()) {
                drops.add(((Item) entity).getItemStack());
            }
        }
        return drops;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only the sound is recorded; location, volume and pitch are ignored and no player hears
        // anything.
        sounds.add(sound);
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public void showParticle(String effect, Location location) {
        particles.add(effect + "@" + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ());
    }

    public List<String> getParticles() {
        return particles;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(getPlayers());
        entities.removeIf(Entity::isDead);
        all.addAll(entities);
        return all;
    }

    private class StandInBlock implements Block {

        private final int x;
        private final int y;
        private final int z;

        StandInBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        private Stored stored() {
            return blocks.get(List.of(x, y, z));
        }

        @Override
        public World getWorld() {
            return StandInWorld.this;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public Location getLocation() {
            return new Location(StandInWorld.this, x, y, z);
        }

        @Override
        public Material getType() {
            return stored() == null ? Material.AIR : stored().type;
        }

        @Override
        public void setType(Material type) {
            set(type, (byte) 0);
        }

        /**
         * Writes the block straight into the map with no physics, neighbour updates or events,
         * though Bukkit's setType applies physics by default.
         */
        void set(Material type, byte data) {
            if (type == Material.AIR) {
                blocks.remove(List.of(x, y, z));
                return;
            }
            Stored stored = stored();
            if (stored == null || stored.type != type) {
                stored = new Stored();
                stored.type = type;
                if (type == Material.CHEST || type == Material.TRAPPED_CHEST) {
                    stored.inventory = new StandInInventory(null, 27, "Chest");
                }
                blocks.put(List.of(x, y, z), stored);
            }
            stored.data = data;
        }

        @Override
        public byte getData() {
            return stored() == null ? 0 : stored().data;
        }

        @Override
        public Block getRelative(int modX, int modY, int modZ) {
            return new StandInBlock(x + modX, y + modY, z + modZ);
        }

        @Override
        public Block getRelative(BlockFace face) {
            return getRelative(face.getModX(), face.getModY(), face.getModZ());
        }

        @Override
        public BlockState getState() {
            Material type = getType();
            if (type == Material.CHEST || type == Material.TRAPPED_CHEST) {
                return new ChestState(this);
            }
            if (type == Material.SPAWNER) {
                return new SpawnerState(this);
            }
            return new State(this);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof StandInBlock && ((StandInBlock) o).getLocation().equals(getLocation());
        }

        @Override
        public int hashCode() {
            return getLocation().hashCode();
        }

        @Override
        public String toString() {
            return "Block{" + getType() + ":" + getData() + " at " + x + "," + y + "," + z + "}";
        }
    }

    private static class State implements BlockState {

        final StandInBlock block;
        Material type;
        MaterialData data;

        State(StandInBlock block) {
            this.block = block;
            this.type = block.getType();
            this.data = dataOf(type, block.getData());
        }

        private static MaterialData dataOf(Material type, byte data) {
            boolean crop = type == Material.WHEAT || type == Material.CARROTS || type == Material.POTATOES;
            return crop ? new Crops(type, data) : new MaterialData(type, data);
        }

        @Override
        public Block getBlock() {
            return block;
        }

        @Override
        public Location getLocation() {
            return block.getLocation();
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public void setType(Material type) {
            this.type = type;
            this.data = dataOf(type, (byte) 0);
        }

        @Override
        public MaterialData getData() {
            return data;
        }

        @Override
        public byte getRawData() {
            return data.getData();
        }

        @Override
        public void setRawData(byte data) {
            this.data.setData(data);
        }

        @Override
        public boolean update() {
            return update(false);
        }

        @Override
        public boolean update(boolean force) {
            if (!force && block.getType() != type) {
                return false;
            }
            block.set(type, data.getData());
            return true;
        }
    }

    private static class ChestState extends State implements Chest {

        ChestState(StandInBlock block) {
            super(block);
        }

        @Override
        public Inventory getInventory() {
            // Always this block's own 27 slots; a real chest beside another gives the joined
            // double-chest inventory.
            return block.stored().inventory;
        }
    }

    private static class SpawnerState extends State implements CreatureSpawner {

        private int delay;

        SpawnerState(StandInBlock block) {
            super(block);
            this.delay = block.stored().delay;
        }

        @Override
        public int getDelay() {
            return delay;
        }

        @Override
        public void setDelay(int delay) {
            this.delay = delay;
        }

        @Override
        public boolean update(boolean force) {
            boolean updated = super.update(force);
            if (updated) {
                block.stored().delay = delay;
            }
            return updated;
        }
    }
}
