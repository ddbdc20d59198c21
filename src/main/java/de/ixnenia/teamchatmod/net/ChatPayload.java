/*
 * Wraps the body bytes of one chat message with a type ID built from BridgeProtocol.CHAT. Its
 * codec writes the array through method_52983 and, when decoding, reads every remaining readable
 * byte.
 */
package de.ixnenia.teamchatmod.net;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

/** Payload carrying the raw body bytes of one {@code teamchat:chat} message. */
public record ChatPayload(byte[] data) implements class_8710 {

    public static final class_8710.class_9154<ChatPayload> ID = new class_8710.class_9154<>(BridgeProtocol.CHAT);

    public static final class_9139<class_9129, ChatPayload> CODEC = class_9139.method_56438(
        (value, buf) -> buf.method_52983(value.data()),
        buf -> {
            // The body is whatever bytes remain in the buffer, so an empty buffer decodes to a
            // zero-length array.
            var bytes = new byte[buf.readableBytes()];
            buf.method_52979(bytes);
            return new ChatPayload(bytes);
        });

    @NotNull
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
