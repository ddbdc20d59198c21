// Stand-in for DataFixerUpper's DynamicOps: a format of serialized data; here only the conversion to another format.
package com.mojang.serialization;

public interface DynamicOps<T> {

    <U> U convertTo(DynamicOps<U> outOps, T input);
}
