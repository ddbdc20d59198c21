// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the host's one client, with its HUD, options,
// font, window, network handler and open screen. On the client thread, the host's only one, execute runs a task at
// once, as the game does; send (method_18858) queues it, and the host runs the queue after each input line.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {

    private static class_310 instance;

    public final class_329 field_1705 = new class_329();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** The open screen, or null. */
    public class_437 field_1755;

    private final class_1041 window = new class_1041();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_634 networkHandler;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void method_18858(Runnable task) {
        tasks.add(task);
    }

    /** Host: runs the queued tasks, and those that they queue. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Host: the connection that join makes. */
    public void setNetworkHandler(class_634 networkHandler) {
        this.networkHandler = networkHandler;
    }

    /** Opens a screen, initialised with this client and the window size; null closes it. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
        System.out.println("screen: " + (screen == null ? "closed" : screen.field_22785.getString()));
    }
}
