// Stand-in for Minecraft's TextCodecs (intermediary class_8824): its codec reads a JSON text component. A string is
// literal text; an object needs "text" and may have "color": "#RRGGBB" and "extra": [components]; an array is its
// first component with the rest appended; anything else is an error.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

public final class class_8824 {

    public static final Codec<class_2561> field_46597 = new Codec<>() {
        @Override
        public <T> DataResult<class_2561> parse(DynamicOps<T> ops, T input) {
            try {
                return DataResult.success(read(ops.convertTo(JsonOps.INSTANCE, input)));
            } catch (RuntimeException e) {
                return DataResult.error(e::getMessage);
            }
        }
    };

    private class_8824() {
    }

    private static class_5250 read(JsonElement json) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            return class_2561.method_43470(json.getAsString());
        }
        if (json.isJsonArray() && !json.getAsJsonArray().isEmpty()) {
            JsonArray array = json.getAsJsonArray();
            class_5250 text = read(array.get(0));
            for (int i = 1; i < array.size(); i++) {
                text.method_10852(read(array.get(i)));
            }
            return text;
        }
        if (!json.isJsonObject() || !json.getAsJsonObject().has("text")) {
            throw new IllegalArgumentException("Not a text component: " + json);
        }
        JsonObject object = json.getAsJsonObject();
        class_5250 text = class_2561.method_43470(object.get("text").getAsString());
        if (object.has("color")) {
            String color = object.get("color").getAsString();
            if (!color.matches("#[0-9A-Fa-f]{6}")) {
                throw new IllegalArgumentException("Not a colour: " + color);
            }
            text.method_27694(style -> style.method_27703(class_5251.method_27717(Integer.parseInt(color.substring(1), 16))));
        }
        if (object.has("extra")) {
            object.getAsJsonArray("extra").forEach(extra -> text.method_10852(read(extra)));
        }
        return text;
    }
}
