/*
 * Routes /gangadmin to its disband, reload and spy handlers by the first argument, ignoring case.
 * Each handler is given the full argument array.
 */
package me.galrevan.gangs.commands;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.commands.gangadmin.Disband;
import me.galrevan.gangs.commands.gangadmin.Reload;
import me.galrevan.gangs.commands.gangadmin.Spy;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GangAdminCmd implements CommandExecutor
{

  private GangsPlugin main;

  public GangAdminCmd(GangsPlugin main) {
    this.main = main;
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (!cmd.getName().equalsIgnoreCase("gangadmin"))
    {
      return false;
    }

    // With no arguments, the sender sees the admin usage only if they hold gangsplus.gangadmin,
    // and a no-access message otherwise; this method checks no permission on the subcommand paths.
    if (args.length == 0)
    {
      if (sender.hasPermission("gangsplus.gangadmin"))
      {
        sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageAdmin));
      }
      else
      {
        sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminNoAccess));
      }

      return true;
    }

    if (args[0].equalsIgnoreCase("disband"))
    {
      return Disband.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("reload"))
    {
      return Reload.execute(sender, cmd, label, args, this.main);
    }
    // spy and socialspy are two names for the same handler.
    if ((args[0].equalsIgnoreCase("spy")) || (args[0].equalsIgnoreCase("socialspy")))
    {
      return Spy.execute(sender, cmd, label, args, this.main);
    }

    return false;
  }

}
