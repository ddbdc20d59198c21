// Stand-in for Brigadier's ArgumentType: parses the word of an argument, or the rest of the line if it is greedy.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    T parse(String input) throws CommandSyntaxException;

    default boolean greedy() {
        return false;
    }
}
