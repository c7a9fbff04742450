// Stand-in for the Bukkit server: tasks run on ticks that the server (or a test) advances.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    private final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * Runs the given number of ticks, each task that is due in each.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            tasks.removeIf(task -> task.cancelled);
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || task.nextRun > currentTick) {
                    continue;
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " of " + task.owner.getName() + " failed", e);
                }
                if (task.period > 0) {
                    task.nextRun = currentTick + task.period;
                } else {
                    task.cancelled = true;
                }
            }
        }
    }

    /**
     * Tasks are taken for a disabled plug-in as well, which Bukkit refuses with an
     * IllegalPluginAccessException; nothing runs until tick is called.
     */
    private Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.stream().filter(task -> task.id == taskId).forEach(Task::cancel);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(Task::cancel);
    }

    public int pendingTasks(Plugin plugin) {
        return (int) tasks.stream().filter(task -> task.owner == plugin && !task.cancelled).count();
    }
}
