// Stand-in for DataFixerUpper's JsonOps: serialized data as Gson JSON elements; JSON is the only format here.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public class JsonOps implements DynamicOps<JsonElement> {

    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps instanceof JsonOps) {
            return (U) input;
        }
        throw new UnsupportedOperationException("Only JSON can be converted here");
    }
}
