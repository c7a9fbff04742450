// Stand-in for the Bukkit server: a connected player, with the messages they are sent and the window they have open.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInEntity implements Player {

    public static final int HELMET_SLOT = 39;

    private final String name;
    private final PlayerInv inventory = new PlayerInv();
    private final List<String> messages = new ArrayList<>();
    private final List<String> particles = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private InventoryView openView;
    private ItemStack cursor;

    private class PlayerInv extends StandInInventory implements PlayerInventory {

        PlayerInv() {
            super(StandInPlayer.this, 41, "Inventory", 36);
        }

        @Override
        public ItemStack getHelmet() {
            return getItem(HELMET_SLOT);
        }

        @Override
        public void setHelmet(ItemStack helmet) {
            setItem(HELMET_SLOT, helmet);
        }

        @Override
        public ItemStack getItemInHand() {
            ItemStack item = getItem(getHeldItemSlot());
            return item == null ? new ItemStack(Material.AIR) : item;
        }

        @Override
        public void setItemInHand(ItemStack item) {
            setItem(getHeldItemSlot(), item);
        }

        @Override
        public int getHeldItemSlot() {
            // Always slot 0 here, where Bukkit returns the hotbar slot the player has selected.
            return 0;
        }
    }

    public StandInPlayer(String name, Location location) {
        super(EntityType.PLAYER, location, null);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        if (StandInServer.get().isEcho()) {
            System.out.println("[to " + name + "] " + message);
        }
    }

    public List<String> getMessages() {
        return messages;
    }

    public void showParticle(String effect, Location location) {
        particles.add(effect + "@" + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ());
    }

    public List<String> getParticles() {
        return particles;
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op holds every permission here; in Bukkit a registered permission whose default is
        // false or not-op stays denied to an op unless granted.
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    /**
     * Does nothing here; Bukkit resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        String title = inventory instanceof StandInInventory ? ((StandInInventory) inventory).getTitle() : "";
        // Fires no InventoryOpenEvent or InventoryCloseEvent for the replaced window, unlike
        // Bukkit, where a cancelled open gives null.
        openView = new InventoryView(inventory, this, title);
        if (StandInServer.get().isEcho()) {
            System.out.println("[" + name + " opens] " + title + ": " + ((StandInInventory) inventory).describe());
        }
        return openView;
    }

    /**
     * The open window, or the player's own inventory when none is open.
     */
    @Override
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(inventory, this, "Inventory");
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack cursor) {
        this.cursor = cursor;
    }

    /**
     * Clicks a raw slot of the open window as the server would: the click event first, then, if no
     * listener cancelled it, the cursor and the slot swap (the helmet slot takes only what goes on the
     * head), or a shift-click moves the item across (a helmet into an empty helmet slot first when no
     * other window is open).
     */
    public InventoryClickEvent click(int rawSlot, boolean shift) {
        InventoryView view = getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, shift, cursor);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || rawSlot < 0) {
            return event;
        }
        Inventory clicked = view.getInventory(rawSlot);
        int slot = view.convertSlot(rawSlot);
        ItemStack current = clicked.getItem(slot);
        if (!shift) {
            if (view.getSlotType(rawSlot) == InventoryType.SlotType.ARMOR && cursor != null && !goesOnHead(cursor)) {
                return event;
            }
            clicked.setItem(slot, cursor);
            cursor = current;
        } else if (current != null) {
            if (clicked == inventory && view.getType() == InventoryType.CRAFTING && view.getSlotType(rawSlot) != InventoryType.SlotType.ARMOR
                    && goesOnHead(current) && inventory.getHelmet() == null) {
                inventory.setHelmet(current);
            } else {
                Inventory other = clicked == view.getTopInventory() && clicked != inventory ? inventory : view.getTopInventory();
                other.addItem(current);
            }
            clicked.setItem(slot, null);
        }
        return event;
    }

    private static boolean goesOnHead(ItemStack item) {
        // Only names ending in _HEAD or _HELMET count here; the game also lets players wear skulls
        // and carved pumpkins.
        return item.getType().name().endsWith("_HEAD") || item.getType().name().endsWith("_HELMET");
    }
}
