// Stand-in for Minecraft's PacketDecoder (intermediary class_9140): reads a value from a buffer.
package net.minecraft;

public interface class_9140<B, V> {

    V decode(B buf);
}
