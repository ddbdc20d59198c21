// Stand-in for Fabric API's ClientPlayNetworking: the receivers by channel, and the client's end of the connection:
// payloads go to the server encoded with the C2S codec, and bytes from it are decoded with the S2C codec.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {

    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    /** A new receiver for a channel takes the place of the one before. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                        PlayPayloadHandler<T> handler) {
        return RECEIVERS.put(type.id(), handler) == null;
    }

    /** True only while joined to a server that accepts the channel. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        class_634 handler = class_310.method_1551().method_1562();
        return handler != null && handler.accepts(type.id());
    }

    public static void send(class_8710 payload) {
        class_2960 channel = payload.method_56479().id();
        ByteBuf bytes = Unpooled.buffer();
        PayloadTypeRegistry.codec(PayloadTypeRegistry.CLIENT_TO_SERVER, channel).encode(new class_9129(bytes), payload);
        class_310.method_1551().method_1562().sendToServer(channel, ByteBufUtil.getBytes(bytes));
    }

    /** Host: bytes that the server sent on a channel, decoded and handed to that channel's receiver. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_2960 channel, byte[] body) {
        class_8710 payload = PayloadTypeRegistry.codec(PayloadTypeRegistry.SERVER_TO_CLIENT, channel)
                .decode(new class_9129(Unpooled.wrappedBuffer(body)));
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(channel)).receive(payload, class_310::method_1551);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {

        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {

        class_310 client();
    }
}
