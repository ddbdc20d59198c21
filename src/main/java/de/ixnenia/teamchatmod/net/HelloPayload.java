/*
 * Handshake record holding one int version, with a type ID built from BridgeProtocol.HELLO; the
 * codec writes the int with method_53002 and reads it back with readInt.
 */
package de.ixnenia.teamchatmod.net;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

/**
 * Handshake payload carrying the bridge protocol version.
 */
public record HelloPayload(int version) implements class_8710 {

    public static final class_8710.class_9154<HelloPayload> ID = new class_8710.class_9154<>(BridgeProtocol.HELLO);

    public static final class_9139<class_9129, HelloPayload> CODEC = class_9139.method_56438(
        (value, buf) -> buf.method_53002(value.version()),
        buf -> new HelloPayload(buf.readInt()));

    @NotNull
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
