// Stand-in for DataFixerUpper's Codec: here only reading a value from serialized data.
package com.mojang.serialization;

public interface Codec<A> {

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
