/*
 * Runs when an arena fight is due to start and checks that both gangs have enough players there
 * and, with the gang bank on, enough bank money for the stake. Every failed check is reported
 * before deciding, and any failure ends the arena through endOnStart. On success the stake is
 * taken from both gangs, the start is announced, and an optional timed EndFightTask is scheduled.
 */
package me.galrevan.gangs.tasks;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Arena;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;

public class BeginFightTask implements Runnable {
  private GangsPlugin main;
  private Arena a;

  public BeginFightTask(GangsPlugin main, Arena a) {
    this.main = main;
    this.a = a;
  }

  public void run() {
    // The arena is flagged as started before any check, so it stays marked started even when the
    // fight is then called off.
    a.setStarted(true);

    boolean canStart = true;
    if (a.getGang1Players().size() < a.getMembers()) {
      canStart = false;
      a.sendMessage(Utils.fixColors(Lang.msgFightCannotBeginMembers.replace("$gang", a.getGang1().getName())));
    }

    if (a.getGang2Players().size() < a.getMembers()) {
      canStart = false;
      a.sendMessage(Utils.fixColors(Lang.msgFightCannotBeginMembers.replace("$gang", a.getGang2().getName())));
    }

    if (Settings.enableGangBank) {
      if (a.getGang1().getBankMoney() < a.getMoney()) {
        canStart = false;
        a.sendMessage(Utils.fixColors(Lang.msgFightCannotBeginMoney.replace("$gang", a.getGang1().getName())));
      }

      if (a.getGang2().getBankMoney() < a.getMoney()) {
        canStart = false;
        a.sendMessage(Utils.fixColors(Lang.msgFightCannotBeginMoney.replace("$gang", a.getGang2().getName())));
      }
    }

    if (canStart) {
      if (Settings.enableGangBank) {
        // The stake is subtracted both in stored data, as a negative delta, and on the gang
        // object, which keeps the two balances in step.
        main.dataManager.updateGangBankMoney(a.getGang1(), -a.getMoney());
        a.getGang1().removeBankMoney(a.getMoney());

        main.dataManager.updateGangBankMoney(a.getGang2(), -a.getMoney());
        a.getGang2().removeBankMoney(a.getMoney());
      }

      if (Settings.broadcastFightStart) {
        Utils.broadcast(Lang.msgFightStartedBroadcast.replace("$gang1", a.getGang1().getName())
            .replace("$gang2", a.getGang2().getName()));
      }
      a.sendMessage(Utils.fixColors(Lang.msgFightBeginsInArena));
      a.getGang1().sendMessage(Utils.fixColors(Lang.msgFightBegins.replace("$gang", a.getGang2().getName())));
      a.getGang2().sendMessage(Utils.fixColors(Lang.msgFightBegins.replace("$gang", a.getGang1().getName())));
      if (Settings.enableFightTimeLimit) {
        // Seconds become server ticks at 20 per second, so a limit of 300 schedules the end 6000
        // ticks later.
        a.setEndFightTaskId(Bukkit.getScheduler()
            .runTaskLater(main, new EndFightTask(a), Settings.fightTimeLimit * 20L).getTaskId());
      }
    } else {
      a.endOnStart();
    }
  }
}
