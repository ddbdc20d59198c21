// Stand-in for Fabric API's Event: listeners in the order they registered, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {

    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** invokerFactory makes, from the live list of listeners, the listener that calls them all. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /** Host: drops every listener, so that a new start of the host in the same JVM begins with none. */
    public void clear() {
        listeners.clear();
    }
}
