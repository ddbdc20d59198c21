// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each channel, one registry a direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B> {

    /** Stand-in only: the payload types sent by the server, by channel. */
    Map<class_2960, class_8710.class_9155<?, ?>> SERVER_TO_CLIENT = new HashMap<>();
    /** Stand-in only: the payload types sent by the client, by channel. */
    Map<class_2960, class_8710.class_9155<?, ?>> CLIENT_TO_SERVER = new HashMap<>();

    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id,
                                                                        class_9139<? super B, T> codec);

    static PayloadTypeRegistry<class_9129> playS2C() {
        return into(SERVER_TO_CLIENT);
    }

    static PayloadTypeRegistry<class_9129> playC2S() {
        return into(CLIENT_TO_SERVER);
    }

    /** Stand-in only: the codec registered for a channel in one direction. */
    @SuppressWarnings("unchecked")
    static class_9139<class_9129, class_8710> codec(Map<class_2960, class_8710.class_9155<?, ?>> types, class_2960 channel) {
        return (class_9139<class_9129, class_8710>) types.get(channel).codec();
    }

    private static PayloadTypeRegistry<class_9129> into(Map<class_2960, class_8710.class_9155<?, ?>> types) {
        return new PayloadTypeRegistry<>() {
            @Override
            public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(
                    class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
                var type = new class_8710.class_9155<>(id, codec);
                types.put(id.id(), type);
                return type;
            }
        };
    }
}
