// Stand-in for Minecraft's ThreadExecutor (class_1255): runs tasks on the game's thread. There is
// one thread here, so execute runs a task now and method_18858 queues it for the next loop.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public abstract class class_1255 implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public void method_18858(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
