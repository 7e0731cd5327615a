// Stand-in for the game (not served here): the client, its one instance, and what it holds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;
    private final class_1041 window;
    private final List<Runnable> tasks = new ArrayList<>();
    public final class_315 field_1690 = new class_315();
    public final class_312 field_1729 = new class_312();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 screen;

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Queues a task for the start of the next frame. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        List<Runnable> queued = new ArrayList<>(tasks);
        tasks.clear();
        queued.forEach(Runnable::run);
    }

    public void method_1507(class_437 screen) {
        if (screen != this.screen) System.out.println("[screen] " + (screen == null ? "none" : screen.title));
        this.screen = screen;
    }
}
