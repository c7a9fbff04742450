/*
 * Defines the /multiwands command, also reachable as /mw. With no subcommand it prints the help
 * text; "give" hands a wand to an online player, "list" opens the wand list GUI, and "reload"
 * re-reads the config. Each Message entry yields a list of lines, which are sent one by one
 * through Common.sendMessage.
 */
package org.fenvivio.plugin.multiwands.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.fenvivio.plugin.multiwands.MultiWands;
import org.fenvivio.plugin.multiwands.message.Message;
import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.annotations.WrongUsage;
import me.mattstudios.mf.base.CommandBase;
import org.fenvivio.plugin.multiwands.utils.Common;
import com.cryptomorin.xseries.XMaterial;
import org.fenvivio.plugin.multiwands.wandgui.WandListInventory;

@Command("multiwands")
@Alias("mw")
public class WandCommand extends CommandBase {

    @Default
    public void onDefaultCommand(CommandSender sender) {
        for (String message : Message.HELP_MESSAGE.getMessage()) {
            Common.sendMessage(sender, message);
        }
    }

    @SubCommand("give")
    @WrongUsage("<player> <wandtype> <uses>. Type 0 for the unlimited uses")
    @Permission("multiwands.admin")
    public void onGiveCommand(CommandSender sender, Player player, String type, Integer uses) {
        if (uses < 0) {
            for (String message : Message.TYPE_A_NUMBER.getMessage()) {
                Common.sendMessage(sender, message);
            }
            return;
        }
        // A null player is reported as offline and nothing is given.
        if (player == null) {
            for (String message : Message.PLAYER_IS_OFFLINE.getMessage()) {
                Common.sendMessage(sender, message);
            }
            return;
        }
        // A null or empty type gets the same "doesn't exist" reply as an unknown type name.
        if (type != null && !type.equalsIgnoreCase("")) {
            if (MultiWands.getInstance().getWandItemMap().containsKey(type)) {
                MultiWands.getInstance().getWandManager().giveWand(player, type, uses);
                for (String message : Message.GIVEN_A_WAND.getMessage()) {
                    // The sender's lines fill in both {type} and {player}, while the target's
                    // lines below fill in only {type}.
                    message = message.replace("{type}", type);
                    message = message.replace("{player}",player.getName());
                    Common.sendMessage(sender, message);
                }
                for (String message : Message.TARGET_GIVEN_A_WAND.getMessage()) {
                    message = message.replace("{type}", type);
                    Common.sendMessage(player, message);
                }
                    return;
            }
            for (String message : Message.THAT_WAND_DOESNT_EXIST.getMessage()) {
                Common.sendMessage(sender, message);
            }
            return;
        }
        for (String message : Message.THAT_WAND_DOESNT_EXIST.getMessage()) {
            Common.sendMessage(sender, message);
        }
    }
    @SubCommand("list")
    @Permission("multiwands.admin")
    public void listCommand(CommandSender sender) {
        // Senders that are not players, such as the console, get no inventory and no reply.
        if (sender instanceof  Player) {
            Player player = (Player) sender;
            new WandListInventory(player, new ItemStack(XMaterial.STONE.parseMaterial())).openInventory();
        }
    }

    @SubCommand("reload")
    @Permission("multiwands.admin")
    public void reloadCommand(CommandSender sender) {
        // The config is re-read before the wands are reloaded; the replaceables set and the
        // economy are not refreshed here.
        MultiWands.getInstance().reloadConfig();
        MultiWands.getInstance().getWandManager().loadWands();
        Common.sendMessage(sender, "&7You have reloaded the config file!");
    }


}
