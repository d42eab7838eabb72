/*
 * Announces that an arena fight is over, in the arena and optionally to the whole server, then
 * hands the arena to its finish step.
 */
package me.galrevan.gangs.tasks;

import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Arena;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;

public class EndFightTask implements Runnable {
  private Arena a;

  public EndFightTask(Arena a) {
    this.a = a;
  }

  public void run() {
    a.sendMessage(Lang.msgFightEnded);
    if (Settings.broadcastFightEnd) {
      // This is sent as plain chat with the prefix, whatever the broadcast type setting is.
      Bukkit.broadcastMessage(Utils.fixColors(Lang.prefix + Lang.msgFightEndedBroadcast
          .replace("$gang1", a.getGang1().getName()).replace("$gang2", a.getGang2().getName())));
    }
    a.finish();
  }
}
