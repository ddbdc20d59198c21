/*
 * Receives team chat lines from the server, shows them in a HUD overlay, in the normal chat or in
 * both, and runs a version handshake on join. ChatPayload is registered as a server-to-client type
 * and HelloPayload as a client-to-server type. Each received ChatPayload goes to handleChat, which
 * decodes the bytes on the receiving thread and then builds and routes the line on the client
 * thread according to the display mode in ModConfig. A single OverlayHud instance is shared
 * between that handler, which adds lines, and the HUD render callback, which draws them every
 * frame.
 */
package de.ixnenia.teamchatmod;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import de.ixnenia.teamchatmod.command.TeamChatClientCommand;
import de.ixnenia.teamchatmod.config.ModConfig;
import de.ixnenia.teamchatmod.hud.OverlayHud;
import de.ixnenia.teamchatmod.net.BridgeProtocol;
import de.ixnenia.teamchatmod.net.ChatPayload;
import de.ixnenia.teamchatmod.net.HelloPayload;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_634;
import net.minecraft.class_6903;
import net.minecraft.class_8824;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entrypoint: registers the payload channels, handles incoming team
 * chat packets, runs the handshake and hooks the HUD overlay into the
 * render loop.
 */
public final class TeamChatModClient implements ClientModInitializer {

    public static final String MOD_ID = "teamchatmod";
    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Shared by handleChat (which adds lines) and the HUD callback (which renders them), so both
     * must use this same field.
     */
    private final OverlayHud overlay = new OverlayHud();

    @Override
    public void onInitializeClient() {
        // Loaded before any handler or command below is registered, so settings are read before
        // those callbacks can first run.
        ModConfig.load();

        // Both payload types are registered before the ChatPayload receiver is attached below.
        PayloadTypeRegistry.playS2C().register(ChatPayload.ID, ChatPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HelloPayload.ID, HelloPayload.CODEC);

        ClientPlayNetworking.registerGlobalReceiver(ChatPayload.ID, (payload, context) -> handleChat(payload, context.client()));

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // The handshake only goes out when the server has registered the HelloPayload channel.
            if (ClientPlayNetworking.canSend(HelloPayload.ID)) {
                ClientPlayNetworking.send(new HelloPayload(BridgeProtocol.PROTOCOL_VERSION));
                LOGGER.info("[TeamChat] Handshake sent (protocol v{}).", BridgeProtocol.PROTOCOL_VERSION);
            } else {
                LOGGER.info("[TeamChat] Server does not expose the TeamChat channel — running without overlay.");
            }
        });

        // Runs every HUD frame, whether or not the handshake went out; the tick counter argument
        // is not used.
        HudRenderCallback.EVENT.register((drawContext, tickCounter) ->
                overlay.render(drawContext, class_310.method_1551()));

        TeamChatClientCommand.register();

        LOGGER.info("[TeamChat] Client mod initialised.");
    }

    /**
     * The payload body is expected as an int version, then two modified-UTF-8 strings (each with a
     * two-byte length prefix), read in exactly that order. Any exception, such as an EOFException
     * on a truncated body, logs a warning and drops the message. Bytes after the second string are
     * ignored.
     */
    private void handleChat(ChatPayload payload, class_310 client) {
        int version;
        String sender;
        String messageJson;
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload.data()))) {
            version = in.readInt();
            sender = in.readUTF();
            messageJson = in.readUTF();
        } catch (Exception e) {
            LOGGER.warn("[TeamChat] Failed to parse incoming message: {}", e.getMessage());
            return;
        }

        // Build and display the line on the client thread.
        client.execute(() -> {
            // A malformed or unparseable JSON body does not drop the line; parseBody returns the
            // raw text instead.
            class_2561 body = parseBody(messageJson, client);
            ModConfig cfg = ModConfig.get();

            // Sender, separator and body are concatenated in that order. Both colours are masked
            // to their low 24 bits, so any bits above the RGB value in the config are discarded.
            class_5250 line = class_2561.method_43473()
                    .method_10852(class_2561.method_43470(sender).method_27694(s -> s.method_27703(class_5251.method_27717(cfg.nameColor & 0xFFFFFF))))
                    .method_10852(class_2561.method_43470(cfg.separator).method_27694(s -> s.method_27703(class_5251.method_27717(cfg.separatorColor & 0xFFFFFF))))
                    .method_10852(body);

            // CHAT skips the overlay, OVERLAY skips the chat, and BOTH passes both checks.
            ModConfig.DisplayMode mode = cfg.mode;
            if (mode != ModConfig.DisplayMode.CHAT) {
                overlay.add(line);
            }
            // When client.field_1705 is null the chat copy is skipped, even in CHAT mode, so in
            // that case the line appears nowhere.
            if (mode != ModConfig.DisplayMode.OVERLAY && client.field_1705 != null) {
                // An empty prefix sends the line unchanged. The chatprefix command stores
                // non-empty prefixes with a trailing space, e.g. "[T] ".
                class_2561 chatLine = cfg.chatPrefix.isEmpty()
                        ? line
                        : class_2561.method_43473().method_10852(class_2561.method_43470(cfg.chatPrefix)).method_10852(line);
                client.field_1705.method_1743().method_1812(chatLine);
            }

            // The guard avoids calling body.getString() when debug logging is off.
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("[TeamChat] <- v{} {}: {}", version, sender, body.getString());
            }
        });
    }

    /**
     * Deserialize the JSON into a text component, falling back to the raw
     * string on unexpected input.
     */
    private static class_2561 parseBody(String json, class_310 client) {
        // With no handler the JSON is never parsed, and the raw string is shown as literal text.
        class_634 handler = client.method_1562();
        if (handler != null) {
            try {
                JsonElement element = JsonParser.parseString(json);
                // The ops are built from the current handler, which is why parsing needs a
                // non-null handler.
                class_6903<JsonElement> ops = handler.method_29091().method_57093(JsonOps.INSTANCE);
                // A failed decode result and a thrown exception, e.g. for input "{bad", both end
                // in the literal text of the original string.
                return class_8824.field_46597.parse(ops, element).result().orElseGet(() -> class_2561.method_43470(json));
            } catch (Exception ignored) {
                // fall through to the literal fallback below
            }
        }
        return class_2561.method_43470(json);
    }
}
