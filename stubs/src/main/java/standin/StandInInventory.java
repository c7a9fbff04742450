// Stand-in for the Bukkit server: an inventory of slots.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {

    protected final ItemStack[] contents;
    private final InventoryHolder holder;
    private final String title;
    private final int storage;

    public StandInInventory(InventoryHolder holder, int size, String title) {
        this(holder, size, title, size);
    }

    protected StandInInventory(InventoryHolder holder, int size, String title, int storage) {
        this.contents = new ItemStack[size];
        this.holder = holder;
        this.title = title;
        this.storage = storage;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The filled slots, as "slot=item" pairs.
     */
    public String describe() {
        StringBuilder out = new StringBuilder();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                out.append(out.length() == 0 ? "" : ", ").append(slot).append('=').append(contents[slot]);
            }
        }
        return "[" + out + "]";
    }

    @Override
    public int getSize() {
        return contents.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return contents[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        contents[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int slot = 0; slot < storage && left > 0; slot++) {
                ItemStack here = contents[slot];
                if (here != null && here.isSimilar(items[i]) && here.getAmount() < here.getMaxStackSize()) {
                    int moved = Math.min(left, here.getMaxStackSize() - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int slot = 0; slot < storage && left > 0; slot++) {
                if (contents[slot] == null) {
                    ItemStack placed = items[i].clone();
                    placed.setAmount(Math.min(left, placed.getMaxStackSize()));
                    contents[slot] = placed;
                    left -= placed.getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftOver.put(i, rest);
            }
        }
        return leftOver;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            // Scans every slot, a player's armor and off-hand included, where Bukkit's removeItem
            // looks only at storage slots.
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                ItemStack here = contents[slot];
                if (here != null && here.isSimilar(items[i])) {
                    int taken = Math.min(left, here.getAmount());
                    here.setAmount(here.getAmount() - taken);
                    left -= taken;
                    if (here.getAmount() == 0) {
                        contents[slot] = null;
                    }
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftOver.put(i, rest);
            }
        }
        return leftOver;
    }

    @Override
    public void remove(ItemStack item) {
        // Also clears matches beyond the storage slots; Bukkit's remove looks only at storage
        // contents.
        for (int slot = 0; slot < contents.length; slot++) {
            if (item.equals(contents[slot])) {
                contents[slot] = null;
            }
        }
    }

    @Override
    public boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        // Counts every slot, armor included, where Bukkit counts storage contents only.
        for (ItemStack here : contents) {
            if (here != null && here.isSimilar(item)) {
                found += here.getAmount();
            }
        }
        return found >= amount;
    }

    @Override
    public ItemStack[] getContents() {
        return contents.clone();
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(contents, null);
    }
}
