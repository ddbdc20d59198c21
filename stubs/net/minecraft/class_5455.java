// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455) and its Immutable (class_6890): here it
// only wraps serialization ops.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_5455 {

    default <V> class_6903<V> method_57093(DynamicOps<V> delegate) {
        return new class_6903<>(delegate);
    }

    interface class_6890 extends class_5455 {
    }
}
