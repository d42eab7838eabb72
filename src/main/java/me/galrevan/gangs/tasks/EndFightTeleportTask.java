/*
 * Returns an arena to its idle state: removes its players, clears the stake, the required members
 * and both gangs, and resets its used, started and ended flags.
 */
package me.galrevan.gangs.tasks;

import me.galrevan.gangs.objects.Arena;

public class EndFightTeleportTask implements Runnable {

  private Arena a;

  public EndFightTeleportTask(Arena a) {
    this.a = a;
  }

  @Override
  public void run() {
    a.endRemovePlayers();
    a.setMoney(0.0);
    a.setMembers(0);

    a.setGang1(null);
    a.setGang2(null);

    a.setUsed(false);
    a.setStarted(false);
    a.setEnded(false);
  }
}
