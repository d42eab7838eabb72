// Stand-in server (the host's part): runs tasks a number of ticks later, on the thread that calls tick.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private int nextId = 1;

    private static final class Task implements BukkitTask {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long due;

        Task(int id, Plugin plugin, Runnable runnable, long due) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
        }

        public int getTaskId() { return id; }
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delayTicks) {
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(0, delayTicks));
        tasks.add(task);
        return task;
    }

    public synchronized void cancelTask(int taskId) {
        tasks.removeIf(t -> t.id == taskId);
    }

    synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.plugin == plugin);
    }

    /** Advances n ticks; in each, runs the tasks then due, earliest first, unless cancelled meanwhile. */
    void tick(int n) {
        // Time moves only when tick is called, unlike Bukkit, whose server thread runs the ticks
        // by itself, twenty a second.
        for (int i = 0; i < n; i++) {
            List<Task> due = new ArrayList<Task>();
            synchronized (this) {
                currentTick++;
                for (Task t : tasks) {
                    if (t.due <= currentTick) {
                        due.add(t);
                    }
                }
            }
            due.sort((a, b) -> a.due != b.due ? Long.compare(a.due, b.due) : Integer.compare(a.id, b.id));
            for (Task t : due) {
                synchronized (this) {
                    if (!tasks.remove(t)) {
                        continue;
                    }
                }
                try {
                    t.runnable.run();
                } catch (Throwable e) {
                    System.err.println("Task " + t.id + " of " + t.plugin.getName() + " failed:");
                    e.printStackTrace();
                }
            }
        }
    }
}
