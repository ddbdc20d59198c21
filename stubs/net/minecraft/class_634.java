// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the client's connection to the host's
// server, which knows the channels that the server accepts and hands bytes on to it.
package net.minecraft;

import java.util.Set;
import java.util.function.BiConsumer;

public class class_634 {

    private final class_5455.class_6890 registries = new class_5455.class_6890() {
    };
    private final Set<class_2960> serverChannels;
    private final BiConsumer<class_2960, byte[]> server;

    public class_634(Set<class_2960> serverChannels, BiConsumer<class_2960, byte[]> server) {
        this.serverChannels = serverChannels;
        this.server = server;
    }

    public class_5455.class_6890 method_29091() {
        return registries;
    }

    public boolean accepts(class_2960 channel) {
        return serverChannels.contains(channel);
    }

    public void sendToServer(class_2960 channel, byte[] body) {
        server.accept(channel, body);
    }
}
