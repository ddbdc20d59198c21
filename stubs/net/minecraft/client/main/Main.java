// The stand-in host. It plays Fabric Loader (every fabric.mod.json on the class path: creates the "client"
// entrypoints and calls onInitializeClient, keeps the "modmenu" ones), the Minecraft client and the game server with
// its team chat bridge plug-in, and takes one line at a time from standard input (README.md lists the lines).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_634;
import net.minecraft.class_7157;
import net.minecraft.class_9779;

public final class Main implements FabricLoader {

    static {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
    }

    private static final class_2960 HELLO = class_2960.method_60655("teamchat", "hello");
    private static final class_2960 CHAT = class_2960.method_60655("teamchat", "chat");
    private static final String LINES = "Lines: join [plain], /<command>, say <sender> <message>, raw <hex>, frame, f1, "
            + "click <label>, slide <label> <0..1>, esc, modmenu, quit";

    private static Main current;

    private final Path gameDir;
    private final class_310 client;
    private final List<ModMenuApi> modMenuEntrypoints;
    private CommandDispatcher<FabricClientCommandSource> dispatcher;

    private final FabricClientCommandSource commandSource = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            client.field_1705.method_1743().method_1812(message);
        }

        @Override
        public class_310 getClient() {
            return client;
        }
    };

    /** Starts the loader and the client in gameDir, and initialises every mod on the class path. */
    public Main(Path gameDir) {
        current = this;
        this.gameDir = gameDir;
        ClientPlayConnectionEvents.JOIN.clear();
        HudRenderCallback.EVENT.clear();
        ClientCommandRegistrationCallback.EVENT.clear();
        client = new class_310();
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        modMenuEntrypoints = getEntrypoints("modmenu", ModMenuApi.class);
    }

    public static FabricLoader loader() {
        return current;
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of("run");
        // Of the game's launch options only --gameDir is read, defaulting to run. Every other
        // argument is ignored here, and a trailing --gameDir with no value after it is skipped.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            }
        }
        Main host = new Main(gameDir);
        System.out.println("Host ready in " + gameDir.toAbsolutePath() + ". " + LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike the game's continuous loop, nothing ticks or renders between lines. A frame is
        // drawn only for the frame line, and the host ends on quit or at the end of input.
        for (String line; (line = in.readLine()) != null && host.handle(line); ) {
            // each line is handled in the loop's condition
        }
    }

    @Override
    public Path getConfigDir() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            // Every fabric.mod.json found is read with no check of its environment field or its
            // dependencies, unlike Fabric Loader, which leaves out mods that do not match the
            // side.
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject points = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (points != null && points.has(key)) {
                        // Only plain class-name strings are read, and each is built with its
                        // no-argument constructor. Fabric Loader also accepts objects with a value
                        // and an adapter, and field or method references; those fail here.
                        for (JsonElement name : points.getAsJsonArray(key)) {
                            entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
        return entrypoints;
    }

    /** Runs one input line, then the tasks queued with the client's send. Returns false for quit. */
    public boolean handle(String line) {
        String[] words = line.strip().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "quit" -> {
                    return false;
                }
                case "join" -> join(!rest.equals("plain"));
                case "say" -> {
                    String[] parts = rest.split(" ", 2);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(body);
                    out.writeInt(1);
                    out.writeUTF(parts[0]);
                    out.writeUTF(parts[1]);
                    sendToClient(body.toByteArray());
                }
                case "raw" -> sendToClient(HexFormat.of().parseHex(rest));
                case "frame" -> frame();
                case "f1" -> {
                    client.field_1690.field_1842 = !client.field_1690.field_1842;
                    System.out.println("HUD " + (client.field_1690.field_1842 ? "hidden" : "shown"));
                }
                case "click" -> {
                    class_339 widget = widget(rest);
                    if (widget instanceof class_4185 button) {
                        button.method_25306();
                    } else if (widget != null) {
                        System.out.println("Not a button: " + rest);
                    }
                }
                case "slide" -> {
                    int cut = rest.lastIndexOf(' ');
                    class_339 widget = widget(rest.substring(0, cut));
                    if (widget instanceof class_357 slider) {
                        slider.method_25347(Double.parseDouble(rest.substring(cut + 1)));
                    } else if (widget != null) {
                        System.out.println("Not a slider: " + rest);
                    }
                }
                case "esc" -> {
                    if (screenOpen()) {
                        client.field_1755.method_25419();
                    }
                }
                // Each factory gets null as its parent, and each mod's screen is opened in turn,
                // so only the last one stays open. Mod Menu instead opens one mod's screen from
                // its list, with the list screen as the parent.
                case "modmenu" -> modMenuEntrypoints.forEach(entrypoint ->
                        client.method_1507(entrypoint.getModConfigScreenFactory().create(null)));
                case "" -> {
                }
                default -> {
                    if (line.startsWith("/")) {
                        command(line.strip().substring(1));
                    } else {
                        System.out.println("Unknown line. " + LINES);
                    }
                }
            }
        } catch (IOException | IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Could not run '" + line + "': " + e.getMessage() + ". " + LINES);
        }
        client.runTasks();
        return true;
    }

    /** Joins a server, with or without the team chat bridge, as the game does: commands first, then JOIN. */
    private void join(boolean bridge) {
        class_634 handler = new class_634(bridge ? Set.of(HELLO) : Set.of(), this::serverReceived);
        client.setNetworkHandler(handler);
        System.out.println("Joined a server " + (bridge ? "with" : "without") + " the team chat bridge.");
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {
        });
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender() {
        }, client);
    }

    /** The server's bridge: the hello carries the client's protocol version. */
    private void serverReceived(class_2960 channel, byte[] body) {
        try {
            int version = new DataInputStream(new ByteArrayInputStream(body)).readInt();
            System.out.println("[server] " + channel + " received: protocol version " + version);
        } catch (IOException e) {
            System.out.println("[server] " + channel + " received " + body.length + " bytes it cannot read");
        }
    }

    /** The server's bridge sends a team chat body on teamchat:chat. */
    private void sendToClient(byte[] body) {
        if (joined()) {
            ClientPlayNetworking.deliver(CHAT, body);
        }
    }

    private boolean joined() {
        if (client.method_1562() == null) {
            System.out.println("Not connected to a server: join first.");
        }
        return client.method_1562() != null;
    }

    private boolean screenOpen() {
        if (client.field_1755 == null) {
            System.out.println("No screen is open.");
        }
        return client.field_1755 != null;
    }

    private void command(String command) {
        if (!joined()) {
            return;
        }
        try {
            dispatcher.execute(command, commandSource);
        } catch (CommandSyntaxException e) {
            client.field_1705.method_1743().method_1812(class_2561.method_43470(e.getMessage()));
        }
        // As in the game, the chat screen that the command was typed in closes once it ran, replacing any screen.
        if (client.field_1755 != null) {
            client.method_1507(null);
        }
    }

    /** One frame: the HUD callbacks unless the HUD is hidden, then the open screen. */
    private void frame() {
        System.out.println("-- frame --");
        class_332 context = new class_332();
        if (!client.field_1690.field_1842) {
            HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {
            });
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, 0, 0, 0f);
        }
    }

    /** The first widget of the open screen whose message starts with label, if it is active. */
    private class_339 widget(String label) {
        if (!screenOpen()) {
            return null;
        }
        for (class_339 widget : client.field_1755.widgets()) {
            String message = widget.method_25369().getString();
            if (message.startsWith(label)) {
                if (!widget.field_22763) {
                    System.out.println("Inactive, nothing happens: " + message);
                    return null;
                }
                return widget;
            }
        }
        System.out.println("No widget starts with '" + label + "'.");
        return null;
    }
}
