/*
 * Handles /gangchat for a player in a gang: with words it sends them as one gang chat message, and
 * with none it toggles the player in the gang's set of members using gang chat. Checks run in this
 * order: module enabled, sender is a player, sender has a gang, then permission, so a non-member
 * without permission is told they are not in a gang.
 */
package me.galrevan.gangs.commands;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GangChatCmd implements CommandExecutor
{

  private GangsPlugin main;

  public GangChatCmd(GangsPlugin main) {
    this.main = main;
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (!cmd.getName().equalsIgnoreCase("gangchat"))
    {
      return false;
    }

    if (!Settings.enableGangChat) {
      sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgModuleGangChatDisabled));
      return true;
    }

    if (!(sender instanceof Player))
    {
      sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
      return true;
    }

    Player p = (Player)sender;
    if (!this.main.gangManager.hasGang(p))
    {
      sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
      return true;
    }

    if (!sender.hasPermission("gangsplus.gangchat"))
    {
      sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
      return true;
    }

    Gang g = this.main.gangManager.getPlayersGang(p);
    if (args.length > 0)
    {
      // Arguments are joined with single spaces: /gangchat hi all gives args [hi, all] and the
      // message "hi all".
      StringBuilder strb = new StringBuilder(args[0]);
      for (int i = 1; i < args.length; i++)
      {
        strb.append(" " + args[i]);
      }
      g.sendChatMessage(p, strb.toString());

      return true;
    }

    // Toggle: add the UUID if it is absent and report on, otherwise remove it and report off.
    if (!g.getUsingGangChat().contains(p.getUniqueId()))
    {
      g.getUsingGangChat().add(p.getUniqueId());
      sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgGangChatOn));

      return true;
    }
    g.getUsingGangChat().remove(p.getUniqueId());
    sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgGangChatOff));

    return true;
  }

}
