/*
 * Handles the multimasks command. With no subcommand it prints usage; menu opens the mask menu for
 * a player, reload rereads the config and the masks, and give hands a configured mask to a player
 * after checking its arguments.
 */
package org.fenvivio.plugin.riftmasks.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.fenvivio.plugin.riftmasks.MultiMasks;
import org.fenvivio.plugin.riftmasks.locale.Locale;
import org.fenvivio.plugin.riftmasks.maskmenu.MaskMenu;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.base.CommandBase;
import org.fenvivio.plugin.riftmasks.utils.Common;

@Command("multimasks")
public class RiftMaskCommand extends CommandBase {

    @Default
    public void defaultCommand(CommandSender sender) {
        Common.sendMessage(sender, "&7/multimasks give {player} {mask} {level} {amount}");
        Common.sendMessage(sender, "&7/multimasks reload");
        Common.sendMessage(sender, "&7/multimasks menu");
    }

    @SubCommand("menu")
    public void maskMenu(CommandSender sender) {
        // Senders that are not players, such as the console, get no reply at all.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            new MaskMenu(player).open();
        }
    }

    @SubCommand("reload")
    public void reloadCommand(CommandSender sender) {
        // The config is reread first and the masks second, so mask loading happens after the file
        // has been reread.
        MultiMasks.getInstance().reloadConfig();
        MultiMasks.getInstance().getMaskManager().loadMasks();
        Common.sendMessage(sender, Locale.RELOAD_MESSAGE.getMessage());
    }

    @SubCommand("give")
    public void giveCommand(CommandSender sender, Player player, String mask, Integer level, Integer amount) {
        // Stops with the not-found message when the target argument arrives as null.
        if (player == null) {
            Common.sendMessage(sender, Locale.PLAYER_DOESNT_EXIST_MESSAGE.getMessage());
            return;
        }

        // Mask names must match a key of the mask item map exactly, including case.
        if (!MultiMasks.getInstance().getMaskItemMap().containsKey(mask)) {
            Common.sendMessage(sender, Locale.THAT_MASK_DOESNT_EXIST_MESSAGE.getMessage());
            return;
        }

        // Only a value of exactly zero is refused here; any other level or amount is passed on
        // unchanged.
        if (level == 0) {
            Common.sendMessage(sender, Locale.TYPE_A_HIHGER_LEVEL_MESSAGE.getMessage());
            return;
        }

        if (amount == 0) {
            Common.sendMessage(sender, Locale.TYPE_A_HIGHER_AMOUNT_MESSAGE.getMessage());
            return;
        }

        MultiMasks.getInstance().getMaskManager().giveMaskItemStack(player, mask, level, amount);
        // The confirmation fills {target} with the receiver's name and {mask} with the mask name
        // as typed.
        Common.sendMessage(sender, Locale.MASK_GIVE_COMMAND.getMessage().replace("{target}", player.getName()).replace("{mask}", mask));
    }

}
