// Stand-in for Brigadier's CommandDispatcher: keeps the command tree and runs a command line through it, word by
// word: a literal matches its own name, an argument parses its word (or, if greedy, the rest of the line), and a
// redirect carries on with what follows at the target node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, null, null, new ArrayList<>());

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.getChildren().add(node);
        return node;
    }

    /** Runs a command line, given without its slash. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        String rest = input;
        while (!rest.isEmpty()) {
            if (node.getRedirect() != null) {
                node = node.getRedirect();
            }
            String word = rest.split(" ", 2)[0];
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child.getType() == null ? child.getName().equals(word) : next == null) {
                    next = child;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
            }
            if (next.getType() != null) {
                word = next.getType().greedy() ? rest : word;
                arguments.put(next.getName(), next.getType().parse(word));
            }
            node = next;
            rest = rest.substring(Math.min(rest.length(), word.length() + 1));
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
