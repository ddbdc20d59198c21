// Stand-in for DataFixerUpper's DataResult: a value, or an error message and no value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public interface DataResult<R> {

    Optional<R> result();

    static <R> DataResult<R> success(R result) {
        return () -> Optional.of(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>() {
            @Override
            public Optional<R> result() {
                return Optional.empty();
            }

            @Override
            public String toString() {
                return "Error: " + message.get();
            }
        };
    }
}
