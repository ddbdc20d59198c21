package de.ixnenia.teamchatmod.net;

import net.minecraft.class_2960;

/**
 * Channel identifiers and protocol version shared with the server side of the bridge.
 */
public final class BridgeProtocol {

    /**
     * Sent in HelloPayload during the handshake; the server side has to expect the same number.
     */
    public static final int PROTOCOL_VERSION = 1;

    public static final class_2960 CHAT = class_2960.method_60655("teamchat", "chat");
    public static final class_2960 HELLO = class_2960.method_60655("teamchat", "hello");

    private BridgeProtocol() {
    }
}
