/*
 * Builds wand items from the Wands config section and maps held items back to their settings or
 * handlers. loadWands must run first: it fills the plugin's wand-item map keyed by config name,
 * which giveWand and the three-argument getWand read to build fresh items tagged with wandname,
 * wandtype and uses keys. getWandItem and isWand read wandname back, while the one-argument
 * getWand matches wandtype against the plugin's handler list. spawnHologram shows a short-lived
 * text line above a block.
 */
package org.fenvivio.plugin.multiwands.wand;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.multiwands.MultiWands;
import org.fenvivio.plugin.multiwands.utils.Common;
import org.fenvivio.plugin.multiwands.utils.ItemBuilder;
import org.fenvivio.plugin.multiwands.utils.SafeNBT;
import com.cryptomorin.xseries.XMaterial;

public class WandManager {

    /**
     * Matches by type only, so if several handlers share a type any one of them may be returned;
     * null when none has the item's type.
     */
    public Wands getWand(ItemStack item) {
        SafeNBT safeNBT = SafeNBT.get(item);
        WandType wandType = WandType.valueOf(safeNBT.getString("wandtype"));
        Optional<Wands> wandsOptional = MultiWands.getInstance().getWandList().stream().filter(wands -> wands.getWandType() == wandType).findAny();
        return wandsOptional.isPresent() ? wandsOptional.get() : null;
    }

    /**
     * Null when the item has no wandname key or names a wand not in the map.
     */
    public WandItem getWandItem(ItemStack item)
    {
        SafeNBT safeNBT = SafeNBT.get(item);
        if(safeNBT.hasKey("wandname"))
        {
            String wandName = safeNBT.getString("wandname");
            return MultiWands.getInstance().getWandItemMap().containsKey(wandName) ? MultiWands.getInstance().getWandItemMap().get(wandName) : null;
        }
        return null;
    }

    /**
     * The key's presence alone decides this, so an item passing here can still get null from
     * getWandItem.
     */
    public boolean isWand(ItemStack item) {
        SafeNBT safeNBT = SafeNBT.get(item);
        return safeNBT.hasKey("wandname");
    }

    /**
     * Each direct child of Wands becomes a WandItem stored under its key; this method only adds or
     * overwrites map entries and never removes one.
     */
    public void loadWands()
    {

       for(String wandName : MultiWands.getInstance().getConfig().getConfigurationSection("Wands").getKeys(false))
       {
           String path ="Wands." + wandName;
           // Wand-Type must be exactly a WandType constant name, the only spelling valueOf
           // accepts.
           WandType wandType = WandType.valueOf(MultiWands.getInstance().getConfig().getString(path+".Wand-Type"));
           // An unmatched material name falls back to STONE_AXE.
           Material material = XMaterial.matchXMaterial(MultiWands.getInstance().getConfig().getString(path+".Material")).isPresent() ? XMaterial.matchXMaterial(MultiWands.getInstance().getConfig().getString(path+".Material")).get().parseMaterial() : Material.STONE_AXE;
           int data =  MultiWands.getInstance().getConfig().getInt(path+".Data");
           String name = Common.colorMessage(MultiWands.getInstance().getConfig().getString(path+".Name"));
           double multiplier = MultiWands.getInstance().getConfig().getDouble(path+".Multiplier");
           List<String> lore = MultiWands.getInstance().getConfig().getStringList(path+".Lore");
           WandItem wandItem = new WandItem(wandName);
           // Missing numeric keys read as 0, the config getter's default.
           int size = MultiWands.getInstance().getConfig().getInt(path + ".Size");
           int range = MultiWands.getInstance().getConfig().getInt(path+ ".Range");
           int radius = MultiWands.getInstance().getConfig().getInt(path + ".Radius");
           String permission = MultiWands.getInstance().getConfig().getString(path+".Permission");

           List<String> blocks = new ArrayList<>();
              for(String block : MultiWands.getInstance().getConfig().getStringList(path+".Blocks"))
              {

                 // Entries take the form material:data, and the data is parsed and rewritten, so
                 // STONE:01 is stored as STONE:1, and STONE alone as STONE:0. Unknown materials are
                 // logged and skipped.
                 String[] s =  block.split(":");

                 String materials = s[0];

                  // Only the text before the first colon is matched, and the entry keeps the name
                  // as written, so stone:2 is stored as stone:2, not as the canonical name.
                  if(!XMaterial.matchXMaterial(materials).isPresent())
                  {
                      Bukkit.getLogger().info(block+" that block doesn't exist");
                      continue;
                  }

                 // Parts after the second are ignored, so A:1:2 is stored as A:1.
                 int dat = s.length > 1 ? Integer.valueOf(s[1]) : 0;

                 blocks.add(materials+":"+dat);

              }




           wandItem.setRadius(radius);
           wandItem.setDestroyBlocks(blocks);
           wandItem.setWandType(wandType);
           wandItem.setMaterial(material);
           wandItem.setData(data);
           wandItem.setName(wandName);
           wandItem.setItemName(name);
           wandItem.setLore(lore);
           wandItem.setMultiplier(multiplier);
           wandItem.setSize(size);
           wandItem.setRange(range);
           // A missing Permission key is stored as the string none, so getPermission never returns
           // null from this loader.
           wandItem.setPermission(permission != null ? permission : "none");

           // wandItem keeps the raw lore, so giveWand formats from the unreplaced template; this
           // template lore leaves {uses} and the later placeholders as written.
           ArrayList<String> formattedLore = new ArrayList<>();
           for(String l : lore)
           {
               l = l.replace("{multiplier}", String.valueOf(multiplier));
               l = l.replace("{money_made}", "0");
               l = l.replace("{sold_items}", "0");
               l = l.replace("{structure_built}", "0");
               l = l.replace("{block_placed}", "0");
               l = l.replace("{crafted_items}", "0");
               formattedLore.add(Common.colorMessage(l));
           }


           // The name was already colored when read and passes through colorMessage again; this
           // template has wandname and wandtype keys but no uses key.
           ItemStack item = new ItemBuilder(material)
                   .setDisplayName(Common.colorMessage(name))
                   .setLore(formattedLore)
                   .setKey("wandname", wandName).setKey("wandtype", wandType.toString()).build();
        wandItem.setItem(item);
        MultiWands.getInstance().getWandItemMap().put(wandName, wandItem);
       }
    }

    /**
     * Builds a fresh item from the loaded template and adds it to the inventory; an unknown name
     * does nothing.
     */
    public void giveWand(Player player, String wandName,int uses)
    {
        if(MultiWands.getInstance().getWandItemMap().containsKey(wandName))
        {
            WandItem wandItem = MultiWands.getInstance().getWandItemMap().get(wandName);
            ArrayList<String> formattedLore = new ArrayList<>();

            String stringUses ="";
            // 0 shows the configured Infinite-Uses text; any other value prints as the number, so
            // 25 shows 25.
            if(uses == 0)
            {
                stringUses = MultiWands.getInstance().getConfig().getString("Uses-Line.Infinite-Uses");
            }
            else
            {
                stringUses = String.valueOf(uses);
            }

            // Counter placeholders start at 0 and {multiplier} prints the double, so a multiplier
            // of 2 shows 2.0.
            for(String l : wandItem.getLore())
            {

                l = l.replace("{multiplier}", String.valueOf(wandItem.getMultiplier()));
                l = l.replace("{money_made}", "0");
                l = l.replace("{sold_items}", "0");
                l = l.replace("{structure_built}", "0");
                l = l.replace("{block_placed}", "0");
                l = l.replace("{crafted_items}", "0");
                l = l.replace("{blocks_made}", "0");
                l = l.replace("{items_converted}", "0");
                l = l.replace("{structures_broken}", "0");
                l = l.replace("{blocks_broken}", "0");
                l = l.replace("{uses}", stringUses);
                formattedLore.add(Common.colorMessage(l));
            }
            // 0 uses means infinite, stored as -1
            ItemStack item = new ItemBuilder(wandItem.getMaterial()).setDisplayName(wandItem.getItemName()).setLore(formattedLore).setKey("wandname", wandItem.getName()).setKey("wandtype", wandItem.getWandType().toString())
                    .setKey("uses", String.valueOf(uses == 0 ? -1 : uses)).build();

            player.getInventory().addItem(item);

        }
    }

    /**
     * Builds the same item as giveWand but returns it instead of giving it; null when no wand of
     * that name is loaded.
     */
    public ItemStack getWand(Player player, String wandName,int uses) {
        if (MultiWands.getInstance().getWandItemMap().containsKey(wandName)) {
            WandItem wandItem = MultiWands.getInstance().getWandItemMap().get(wandName);
            ArrayList<String> formattedLore = new ArrayList<>();

            String stringUses ="";
            if(uses == 0)
            {
                stringUses = MultiWands.getInstance().getConfig().getString("Uses-Line.Infinite-Uses");
            }
            else
            {
                stringUses = String.valueOf(uses);
            }

            for(String l : wandItem.getLore())
            {

                l = l.replace("{multiplier}", String.valueOf(wandItem.getMultiplier()));
                l = l.replace("{money_made}", "0");
                l = l.replace("{sold_items}", "0");
                l = l.replace("{structure_built}", "0");
                l = l.replace("{block_placed}", "0");
                l = l.replace("{crafted_items}", "0");
                l = l.replace("{blocks_made}", "0");
                l = l.replace("{items_converted}", "0");
                l = l.replace("{structures_broken}", "0");
                l = l.replace("{blocks_broken}", "0");
                l = l.replace("{uses}", stringUses);
                formattedLore.add(Common.colorMessage(l));
            }
            ItemStack item = new ItemBuilder(wandItem.getMaterial()).setDisplayName(wandItem.getItemName()).setLore(formattedLore).setKey("wandname", wandItem.getName()).setKey("wandtype", wandItem.getWandType().toString())
                    .setKey("uses", String.valueOf(uses == 0 ? -1 : uses)).build();
          return item;
        }
        return null;

    }


    /**
     * Raises the block location by 1.5 and offsets X by 0.5 and Z by 0.47, then deletes the
     * hologram after 100 ticks, five seconds at 20 ticks per second; each call makes its own
     * hologram, so repeated calls overlap until each expires.
     */
    public void spawnHologram(Block block, String text)
    {
        Location location = block.getLocation();
        location.setY(location.getY() + 1.5);
        location.setX(location.getX() + 0.5);
        location.setZ(location.getZ() + 0.47);
        Hologram hologram = HologramsAPI.createHologram(MultiWands.getInstance(), location);
        hologram.appendTextLine(Common.colorMessage(text));
        Bukkit.getScheduler().runTaskLater(MultiWands.getInstance(), ()-> hologram.delete(), 100L);
    }

}
