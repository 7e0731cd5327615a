// Stand-in for the game (not served here), the host's part and no more: it opens the game window
// (a real GLFW window, drawing nothing), starts the mods that fabric.mod.json names as the Fabric
// loader does, then runs 20 frames a second, each a client tick and a HUD frame, and takes one
// console line at a time from standard input. It prints what a player would see: chat, screens,
// and each changed frame's draw calls.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

public class Main {
    public final class_310 client;
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource();
    private List<String> lastDraws = List.of();

    public Main() throws Exception {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW did not start: is DISPLAY an X server?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        long handle = GLFW.glfwCreateWindow(854, 480, "Minecraft stand-in", 0, 0);
        client = new class_310(new class_1041(handle, 854, 480, 2));
        client.field_1724 = new class_746("Player");
        client.field_1687 = new class_638();
        client.field_1687.addEntity(client.field_1724);

        try (var in = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Each client entrypoint is read as a plain class name and built with its no-argument
            // constructor; Fabric also accepts an entrypoint object naming a language adapter,
            // which getAsString rejects here.
            for (JsonElement entrypoint : JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        // Commands are registered once at startup; Fabric API fires this callback when the client
        // joins a world.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    /** One frame: queued tasks, hurt times, the client tick, GLFW's events, then the HUD. */
    public List<String> frame() {
        client.runTasks();
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof class_1309 living && living.field_6235 > 0) living.field_6235--;
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        GLFW.glfwPollEvents();
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        if (!context.draws.equals(lastDraws)) {
            System.out.println(context.draws.isEmpty() ? "[frame] nothing drawn" : "[frame]");
            context.draws.forEach(draw -> System.out.println("  " + draw));
        }
        lastDraws = context.draws;
        return lastDraws;
    }

    /** Takes one console line; false on quit. */
    public boolean line(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "spawn" -> client.field_1687.addEntity(new class_1309(words[1],
                    words.length > 3 ? Double.parseDouble(words[3]) : 3, Float.parseFloat(words[2])));
            case "hit" -> strike(words[1], Float.parseFloat(words[2]), client.field_1724);
            case "shoot" -> strike(words[1], Float.parseFloat(words[2]), new class_1676(client.field_1724));
            case "hurt" -> strike(words[1], Float.parseFloat(words[2]), null);
            case "suggest" -> System.out.println("[suggest] " + String.join(" ",
                    dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), source)));
            case "wait" -> {
                for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
                    frame();
                    Thread.sleep(50);
                }
            }
            case "quit" -> {
                return false;
            }
            default -> {
                if (line.startsWith("/")) chat(line);
                else if (!line.isBlank()) System.out.println("Unknown console line: " + line);
            }
        }
        return true;
    }

    /** A chat command: the dispatcher runs it, and a parse error shows in chat. */
    public int chat(String line) {
        try {
            return dispatcher.execute(line.substring(1), source);
        } catch (CommandSyntaxException e) {
            // Fabric API hands a command that matches no client command on to the server, while
            // this stub shows the parse error in chat.
            client.field_1705.method_1743().addMessage(e.getMessage());
            return 0;
        }
    }

    private void strike(String name, float damage, class_1297 attacker) {
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof class_1309 living && entity.method_5477().getString().equals(name)) {
                living.damage(new class_1282(attacker), damage);
            }
        }
    }

    /**
     * The arguments are ignored, unlike the game's Main, which parses launch options such as the
     * username from them.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
                // The end of input, as below.
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        long handle = game.client.method_22683().method_4490();
        for (boolean running = true; running && !GLFW.glfwWindowShouldClose(handle); Thread.sleep(50)) {
            String line = lines.poll();
            try {
                if (line != null) running = game.line(line);
            } catch (RuntimeException e) {
                System.out.println("Could not read console line: " + line);
            }
            game.frame();
        }
        GLFW.glfwTerminate();
    }
}
