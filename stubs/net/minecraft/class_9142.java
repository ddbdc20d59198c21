// Stand-in for Minecraft's ValueFirstEncoder (intermediary class_9142): writes a value into a buffer.
package net.minecraft;

public interface class_9142<B, V> {

    void encode(V value, B buf);
}
