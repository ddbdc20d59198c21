// Stand-in for Minecraft's RegistryOps (intermediary class_6903): ops that hand every call on to the wrapped ones.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public class class_6903<T> implements DynamicOps<T> {

    private final DynamicOps<T> delegate;

    class_6903(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, T input) {
        return delegate.convertTo(outOps, input);
    }
}
